package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorvanor.sdk.manager.BDManager;

/**
 * Stand-in for the BXM SDK's reward video: loads, then plays through to the reward and the close. On
 * a farm tab (BDAdvanceTabAdItem) the app plays it.
 */
public class BDAdvanceRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private BDAdvanceRewardListener listener;
    private final Activity activity;
    private final String posId;

    public BDAdvanceRewardAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setActivityId(String activityId) {
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener l) { listener = l; }

    public void loadAD() {
        if (BDAdvanceTabAdItem.play(activity, 1, posId, listener)) return;
        main.post(() -> {
            if (BDManager.noFill) listener.onAdFailed();
            else listener.onAdLoad();
        });
    }

    public void showAd() {
        if (BDAdvanceTabAdItem.play(activity, 2, posId, listener)) return;
        main.post(() -> {
            listener.onAdShow();
            listener.onPlayCompleted();
            listener.onReward();
            listener.onAdClose();
        });
    }
}
