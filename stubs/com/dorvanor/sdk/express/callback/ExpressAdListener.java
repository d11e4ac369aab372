package com.dorvanor.sdk.express.callback;

import android.view.View;

/** Stand-in for the BXM SDK's express ad listener. */
public interface ExpressAdListener {
    void onAdClick();

    void onAdShow();

    void onAdClose(View view);

    void onRenderFail(View view);

    void onRenderSuccess(View view);
}
