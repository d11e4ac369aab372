// Stand-in for TopOn's ATRewardVideoAd: every load fills (unless ATSDK.noFill); a shown video
// reports start, end, the reward and then the close, each as its own main-thread message (with closedEarly set:
// start, then the close).
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdDialog;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;

public class ATRewardVideoAd {
    /** Tests set this to have the user close every video before its end (no reward). */
    public static boolean closedEarly;
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        ATSDK.post(() -> {
            if (ATSDK.noFill) {
                listener.onRewardedVideoAdFailed(ATSDK.noFillError());
            } else {
                ready = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATAdDialog dialog = new ATAdDialog(activity, "Reward video");
        dialog.show();
        ATSDK.post(() -> listener.onRewardedVideoAdPlayStart(info));
        if (!closedEarly) {
            ATSDK.post(() -> listener.onRewardedVideoAdPlayEnd(info));
            ATSDK.post(() -> listener.onReward(info));
        }
        ATSDK.post(() -> {
            dialog.dismiss();
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
