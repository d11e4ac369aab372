package com.dorvanor.sdk;

import android.view.View;

/** Stand-in for the BXM SDK's base of express items. */
public abstract class BaseAdItem implements BDAdvanceNativeExpressAdItem {
    public View getExpressAdView() { return getView(); }
}
