package com.dorvanor.sdk;

import android.view.View;

/** Stand-in for the BXM SDK's native express item type. */
public interface BDAdvanceNativeExpressAdItem {
    void setBDAdvanceNativeExpressListener(ExpressAdInteractionListener l);

    void render();

    void destroy();

    String getSdkTag();

    int getAdType();

    View getView();

    interface ExpressAdInteractionListener {
    }
}
