package com.dorvanor.sdk;

/** Stand-in for the BXM SDK's reward video listener. */
public interface BDAdvanceRewardListener {
    void onAdLoad();

    void onPlayCompleted();

    void onAdClose();

    void onReward();

    void onAdShow();

    void onAdFailed();

    void onAdClicked();
}
