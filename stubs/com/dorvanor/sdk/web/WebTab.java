package com.dorvanor.sdk.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvanor.sdk.util.UrlParamUtil;

/**
 * Stand-in for the BXM SDK's web tab: one android.webkit.WebView whose client and chrome events go
 * to the listener. A tab saved to the cache is handed out again, kept alive, for the same key.
 */
public class WebTab {
    private final WebView webView;
    private WebTabListener listener;
    private boolean keepAlive;
    private boolean jsLoaded;
    private String pageUrl;
    private String titleType;

    public WebTab(Context context) {
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("bxm://isLoadJsSuc")) jsLoaded = true;
                if (url.startsWith("bxm://showTitle")) titleType = UrlParamUtil.getParam(url, "type");
                return listener != null && listener.shouldOverrideUrl(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (listener != null && request.isForMainFrame()) listener.onReceivedError(view, request, error);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                pageUrl = url;
                if (listener != null) listener.onUrlHistoryUpdated(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                if (listener == null) return false;
                listener.onShowFileChooser(view, callback, params);
                return true;
            }
        });
        webView.setDownloadListener((url, userAgent, disposition, mimetype, length) -> {
            if (listener != null) listener.onDownloadStart(url, userAgent, disposition, mimetype, length);
        });
    }

    public void setListener(WebTabListener listener) { this.listener = listener; }

    public WebView getWebView() { return webView; }

    public boolean isKeepAlive() { return keepAlive; }

    public String getPageUrl() { return pageUrl; }

    public boolean isJsLoaded() { return jsLoaded; }

    public String getTitleType() { return titleType; }

    public void onClose() { listener = null; }

    public void saveToCache(String url, String cacheKey) {
        keepAlive = true;
        WebTabManager.getInstance().cache.put(cacheKey, this);
    }

    public interface WebTabListener {
        boolean shouldOverrideUrl(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);

        void onUrlHistoryUpdated(WebView view, String url);

        void onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
    }
}
