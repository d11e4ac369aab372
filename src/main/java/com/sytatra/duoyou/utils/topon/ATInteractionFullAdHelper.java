/*
 * Shows full-screen interstitial ads, at most one attempt every 60 seconds, and preloads the next
 * one after each is closed. loadInteractionAd checks the 60-second gate, stamps the show time,
 * then builds a loader whose listener shows the ad as soon as it loads, or shows at once if one is
 * already ready. A failed load resets the stamp to zero so the next call is not blocked.
 * preloadInteractionAd starts a load with tracking-only callbacks and skips the request when the
 * status says an ad is loading or ready. Both methods report each stage to the analytics event
 * helper.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;

public class ATInteractionFullAdHelper {

    private static volatile ATInteractionFullAdHelper fullInterAdHelper;

    private ATInteractionFullAdHelper() {

    }

    /**
     * Time in ms of the last accepted show attempt; 0 means the gate is open.
     */
    private long lastShowAdTime;
    /**
     * True once more than 60,000 ms have passed since lastShowAdTime; for example, stamped at
     * 10,000 and checked at 70,000 gives 60,000, which is not greater, so false, and one ms later
     * it is true.
     */
    private boolean checkCanShowAd() {
        return System.currentTimeMillis() - lastShowAdTime > 60 * 1000;
    }

    public static ATInteractionFullAdHelper getInstance() {
        if (fullInterAdHelper == null)
            fullInterAdHelper = new ATInteractionFullAdHelper();
        return fullInterAdHelper;
    }

    /**
     * Only clears the singleton; the next getInstance builds a new one with lastShowAdTime 0, so
     * the 60-second gate starts open.
     */
    public void onDestroy() {
        fullInterAdHelper = null;
    }


    public static final String TAG = "WanHuiAd_Inter";

    /**
     * Creates a new loader on every call; its callbacks only record events and logs and never show
     * the ad.
     */
    public void preloadInteractionAd(Activity activity) {
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, "b60d6e16cd7f6f");
        ATInterstitialListener listener = new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告返回");

                LogUtil.i("Ad_at_inter_any", " preload onInterstitialAdLoaded ");

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "加载失败");

                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "full_interaction_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());

                LogUtil.i("Ad_at_inter_any", " preload onFailed error " + adError.getCode() + "  " + adError.getFullErrorInfo());

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告曝光");

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {


            }
        };
        mInterstitialAd.setAdListener(listener);

        // A null status counts as not loaded, so the request goes ahead.
        ATAdStatusInfo adStatusInfo = mInterstitialAd.checkAdStatus();
        // 只有在check广告状态为未加载，则去请求一个新的广告
        if (adStatusInfo != null && (adStatusInfo.isLoading() || adStatusInfo.isReady())) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告请求");

        mInterstitialAd.load();
    }

    /**
     * 打开全屏插屏广告
     */
    public void loadInteractionAd(Activity activity) {
        // Inside the 60-second window it returns without recording any event.
        if (!checkCanShowAd()) {
            return;
        }

        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告请求");

        ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告展示");

        // Stamped before loading, so a second call while this load is pending is already blocked
        // by the gate.
        lastShowAdTime = System.currentTimeMillis();
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, "b60d6e16cd7f6f");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告返回");

                // The ad is shown straight from the load callback, so a slow load still displays,
                // on the activity passed in, when it arrives.
                mInterstitialAd.show(activity);

                LogUtil.i("Ad_at_inter_any", " onInterstitialAdLoaded ");
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("全屏插屏", "加载失败");

                // Clearing the stamp lets the next call try again at once instead of waiting 60
                // seconds.
                lastShowAdTime = 0;
                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "full_interaction_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());

                LogUtil.i("Ad_at_inter_any", " onFailed error " + adError.getCode() + "  " + adError.getFullErrorInfo());


            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdClicked");

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

                ThinkingDataEvent.ATAdStatistic("全屏插屏", "广告曝光");
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdShow");

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // Closing an ad starts a preload for the next show.
                preloadInteractionAd(activity);
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdClose");

            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoStart");

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoEnd");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                LogUtil.i("Ad_at_inter_any", "  onInterstitialAdVideoError");

            }
        });

        // A ready ad is shown right away; otherwise onInterstitialAdLoaded above shows it when the
        // load ends.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }

}
