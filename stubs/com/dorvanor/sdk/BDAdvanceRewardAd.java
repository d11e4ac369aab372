package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorvanor.sdk.manager.BDManager;

/** Stand-in for the BXM SDK's reward video: loads, then plays through to the reward and the close. */
public class BDAdvanceRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceRewardListener listener;

    public BDAdvanceRewardAd(Activity activity, String posId) {
    }

    public void setActivityId(String activityId) {
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener l) { listener = l; }

    public void loadAD() {
        main.post(() -> {
            if (BDManager.noFill) listener.onAdFailed();
            else listener.onAdLoad();
        });
    }

    public void showAd() {
        main.post(() -> {
            listener.onAdShow();
            listener.onPlayCompleted();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
