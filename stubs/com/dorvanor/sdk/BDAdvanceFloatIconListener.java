package com.dorvanor.sdk;

/** Stand-in for the BXM SDK's float icon listener. */
public interface BDAdvanceFloatIconListener {
    void onActivityClosed();

    void onAdShow();

    void onAdFailed();

    void onAdClicked();
}
