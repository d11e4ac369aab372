/*
 * Holds one lazily created helper that passes interstitial ad loads, with the activity and ad
 * level, straight to ATInteractionScreenAdHelper. onDestroy clears the shared instance, so the
 * next getInstance call builds a fresh one.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;

public class WanHuiInteractionAdHelper {
    public static final String TAG = "WanHuiAd_Inter";
    private volatile static WanHuiInteractionAdHelper wanhuiInterAdHelper;


    private WanHuiInteractionAdHelper() {
    }

    public static WanHuiInteractionAdHelper getInstance() {
        if (wanhuiInterAdHelper == null) {
            wanhuiInterAdHelper = new WanHuiInteractionAdHelper();
        }
        return wanhuiInterAdHelper;
    }

    public void onDestroy() {
        wanhuiInterAdHelper = null;
    }

    public void loadInteraction(Activity activity, int adLevel) {
        ATInteractionScreenAdHelper.getInstance().loadInteractionAd(activity,adLevel);
    }
}
