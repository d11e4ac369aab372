package com.dorvanor.sdk.banner.callback;

import android.view.View;

/** Stand-in for the BXM SDK's banner listener. */
public interface BannerAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed();

    void onAdReady(View view);
}
