package com.dorvanor.sdk.splash.callback;

/** Stand-in for the BXM SDK's splash skip listener. */
public interface SkipListener {
    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onTimeOver();
}
