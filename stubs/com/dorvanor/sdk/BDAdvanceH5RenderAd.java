package com.dorvanor.sdk;

import android.app.Activity;
import android.webkit.WebView;

/** Stand-in for the BXM SDK's H5 render ad: the stand-in network has no render-ad URLs to take over. */
public class BDAdvanceH5RenderAd {
    public BDAdvanceH5RenderAd(Activity activity, WebView webView) {
    }

    public boolean onUrlLoading(String url) { return false; }
}
