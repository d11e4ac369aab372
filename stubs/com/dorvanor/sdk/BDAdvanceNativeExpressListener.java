package com.dorvanor.sdk;

import android.view.View;

import java.util.List;

/** Stand-in for the BXM SDK's native express listener. */
public interface BDAdvanceNativeExpressListener {
    void onLoadExpressList(List<BDAdvanceNativeExpressAdItem> items);

    void onAdClose(View view);

    void onAdRenderFailed(View view);

    void onAdRenderSuccess(View view, float width, float height);

    void onAdShow();

    void onAdFailed();

    void onAdClicked();
}
