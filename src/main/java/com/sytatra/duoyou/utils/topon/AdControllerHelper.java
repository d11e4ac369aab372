/*
 * Gives screens one entry point for ads by forwarding each request to the per-format helpers,
 * while limiting the reward video and interstitial preloads to once per instance. onDestroy tears
 * down the interstitial and draw helpers and drops the singleton, so the next getInstance starts
 * with both preload flags cleared.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.sytatra.duoyou.utils.ToastHelper;

import java.util.Map;

public class AdControllerHelper {

    private static volatile AdControllerHelper helper;

    public static AdControllerHelper getInstance() {
        if (helper == null) {
            helper = new AdControllerHelper();
        }
        return helper;
    }

    /**
     * Set on the first preload call and never cleared, so later calls return without preloading
     * again until onDestroy discards this instance.
     */
    private boolean isPreloadedReward;
    private boolean isPreloadedInter;

    public AdControllerHelper() {
    }

    public void preloadAd(Activity activity) {

    }

    public void preloadRewardVideo(Activity activity) {
        if (isPreloadedReward) {
            return;
        }
        isPreloadedReward = true;
        ToastHelper.showShortDebug("预加载:激励视频");
        ATAdHelper.preloadRewardVideoAd(activity);
    }

    public void preloadInteractionAd(Activity activity) {
        if (isPreloadedInter) {
            return;
        }
        isPreloadedInter = true;
        ToastHelper.showShortDebug("预加载:插屏");
        ATInteractionScreenAdHelper.getInstance().preloadInteractionAd(activity);
    }

    public void loadInteractionAd(Activity activity) {
        ATInteractionFullAdHelper.getInstance().loadInteractionAd(activity);
    }


    public void preloadBannerAd(Activity activity) {
        ATBannerAdHelper.getInstance().preloadBannerAd(activity);
    }


    public void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params) {
        //加载
        ATAdHelper.loadRewardVideoAd(activity, taskType, params);
    }


    public void loadBannerAd(Activity activity, ViewGroup containerView) {
        //加载
        ATBannerAdHelper.getInstance().showBannerAd(activity, containerView);
    }

    public void clickCloseBtn(boolean state) {

    }

    public void onDestroy() {
        ATInteractionScreenAdHelper.getInstance().onDestroy();
        ATInteractionFullAdHelper.getInstance().onDestroy();
        ATDrawAdHelper.getInstance().onDestroy();
        // Clearing the static reference lets getInstance build a new helper whose preload flags
        // start false.
        helper = null;
    }
}
