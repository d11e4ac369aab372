/*
 * Shows half-screen interstitial ads with the same 60-second gate as the full-screen helper, plus
 * a flag that blocks new shows while one is on screen. The public loadInteractionAd records a
 * trigger event, applies the flag and the gate, and for adType 0 turns off showing in
 * VideoShowInteractionHelper before handing off to the private loader. The static mAdType keeps
 * the type of the latest accepted request, and the failure and close callbacks read it to
 * re-enable that helper or give it a show time. Closing an ad clears the flag and starts a
 * preload.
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

public class ATInteractionScreenAdHelper {

    private static volatile ATInteractionScreenAdHelper screenInterAdHelper;

    private ATInteractionScreenAdHelper() {

    }

    public static ATInteractionScreenAdHelper getInstance() {
        if (screenInterAdHelper == null)
            screenInterAdHelper = new ATInteractionScreenAdHelper();
        return screenInterAdHelper;
    }

    /**
     * 60,000 ms must pass between accepted show attempts.
     */
    public static final long TIME_INTERVAL = 60 * 1000;

    public static final String TAG = "WanHuiAd_Inter";
    // 上次请求广告的时间
    private long lastShowAdTime;

    /**
     * True only when more than TIME_INTERVAL has passed; with lastShowAdTime 0 it is true at any
     * current time.
     */
    private boolean checkCanShowAd() {

        return System.currentTimeMillis() - lastShowAdTime > TIME_INTERVAL;
    }


    /**
     * Resets mAdType to 0 along with the singleton; the new instance starts with adIsShow false
     * and lastShowAdTime 0.
     */
    public void onDestroy() {
        screenInterAdHelper = null;
        mAdType = 0;
    }

    // 半屏广告位
    public void preloadInteractionAd(Activity activity) {
        // Each call uses its own loader whose callbacks only record events; nothing here shows the
        // ad.
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, "");
        ATInterstitialListener listener = new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告返回");

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "加载失败");

                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "screen_interaction_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告曝光");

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

        ATAdStatusInfo adStatusInfo = mInterstitialAd.checkAdStatus();
        // 只有在check广告状态为未加载，则去请求一个新的广告
        if (adStatusInfo != null && (adStatusInfo.isLoading() || adStatusInfo.isReady())) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告请求");

        mInterstitialAd.load();
    }

    /**
     * Set on show and cleared on close, so requests made while an ad is on screen return early.
     */
    private boolean adIsShow;
    /**
     * Static and overwritten by each accepted request, so the callbacks of an earlier pending load
     * read the latest type.
     */
    public static int mAdType;


    /**
     * adType == 0 上下滑动视频
     */
    public void loadInteractionAd(Activity activity, int adType) {

        // Recorded before any check, so every call is counted, including those blocked below.
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告触发");

        if (adIsShow)
            return;

        if (!checkCanShowAd()) {
            return;
        }
        // Disabled before the video flow's load (adType 0) so it cannot trigger a second ad while
        // this one is pending; only that type turns it back on.
        if (adType == 0)
            VideoShowInteractionHelper.getInstance().setAllowShowAd(false);

        // Stored only after both checks pass, so a blocked call leaves the previous type in place.
        mAdType = adType;

        loadInteractionAd(activity);
    }


    /**
     * Stamps the show time before loading, then shows the ad from the load callback, or at once if
     * it is already ready.
     */
    private void loadInteractionAd(Activity activity) {
        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告展示");

        ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告请求");

        lastShowAdTime = System.currentTimeMillis();
        ATInterstitial mInterstitialAd = new ATInterstitial(activity, "");
        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告返回");

                mInterstitialAd.show(activity);

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "加载失败");
                // Clearing the stamp lets the next trigger skip the 60-second wait.
                lastShowAdTime = 0;
                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "screen_interaction_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("Ad_at_inter_any", " onFailed error " + adError.getCode() + "  " + adError.getFullErrorInfo());
                // Turns the video flow's showing back on after the public method turned it off for
                // type 0.
                if (mAdType == 0)
                    VideoShowInteractionHelper.getInstance().setAllowShowAd(true);

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {



            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                // Set only when the ad actually appears; between the request and this point only
                // the time gate blocks repeats.
                adIsShow = true;
                ThinkingDataEvent.ATAdStatistic("半屏插屏", "广告曝光");


            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                // The preload starts first, then the flag clears so the next trigger can show.
                preloadInteractionAd(activity);
                adIsShow = false;

                // For the video flow, passes it the close time through setLastShowAdTime.
                if (mAdType == 0)
                    VideoShowInteractionHelper.getInstance().setLastShowAdTime();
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
        });

        // A ready ad is shown now; otherwise the load callback above shows it.
        if (mInterstitialAd.isAdReady()) {
            mInterstitialAd.show(activity);
        } else {
            mInterstitialAd.load();
        }
    }
}
