/*
 * Runs a single splash ad for the hot-start screen as a lazily created singleton that is also the
 * ad's own listener. preloadSplashAd builds a screen-sized ATSplashAd and loads it unless the
 * current one is ready and fresh, and checkSplashAdCheck lets callers ask whether an ad can be
 * shown. Load and show callbacks move readyTime, which drives the one-hour freshness test in
 * adIsActive. A failed load, an exception while preparing, or a dismissed ad each reach the
 * listener as onDismiss.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashExListenerWithConfirmInfo;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;

import java.util.HashMap;
import java.util.Map;

public class ATSplashAdHelper implements ATSplashExListenerWithConfirmInfo {

    private static volatile ATSplashAdHelper helper;
    private long readyTime;
    /**
     * Set by the caller and cleared by onDestroy; every callback checks it for null before use.
     */
    private OnSplashAdListener mListener;

    public void setListener(OnSplashAdListener mListener) {
        this.mListener = mListener;
    }

    private ATSplashAd splashAd;


    public static ATSplashAdHelper getInstance() {
        if (helper == null) {
            helper = new ATSplashAdHelper();
        }
        return helper;
    }

    private ATSplashAdHelper() {

    }


    public void preloadSplashAd(Activity activity) {
        try {
            // Each call replaces the held ad object, so getSplashAd returns whichever one was
            // built last.
            splashAd = new ATSplashAd(activity, "b60efff54dacf0", null, this, 5000);
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", ScreenUtils.getScreenWidth());  //The width of the view container for the splash ad
            localMap.put("key_height", ScreenUtils.getScreenHeight()); //The height of the view container for the splash ad
            localMap.put("ad_click_confirm_status", true); //Whether to enable pop-up processing
            splashAd.setLocalExtra(localMap);

            // A ready ad older than an hour is loaded again, which renews readyTime.
            if (splashAd.isAdReady() && adIsActive()) {
                return;
            }
            ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告请求");
            splashAd.loadAd();
            ATSplashAd.checkSplashDefaultConfigList(activity, "b60efff54dacf0", null);
        } catch (Exception e) {
            // Any exception while building or loading reaches the listener as a dismiss, the same
            // signal a load failure gives.
            if (mListener != null) {
                mListener.onDismiss();
            }
        }

    }

    public ATSplashAd getSplashAd() {
        return splashAd;
    }


    public boolean checkSplashAdCheck(Activity activity, boolean preload) {
        // True only when an ad exists, the SDK reports it ready and it loaded under an hour ago;
        // otherwise preload decides whether a new load starts before false is returned.
        boolean state = splashAd != null && splashAd.isAdReady() && adIsActive();
        if (state) {
            return true;
        } else {
            if (preload) {
                preloadSplashAd(activity);
            }
            return false;
        }
    }


    @Override
    public void onDeeplinkCallback(ATAdInfo adInfo, boolean success) {

    }

    @Override
    public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {

        // Only GDT download confirmations get a dialog here; confirmation info from other networks
        // is ignored.
        if (networkConfirmInfo instanceof GDTDownloadFirmInfo) {
            GDTDownloadFirmInfo gdtDownloadFirmInfo = (GDTDownloadFirmInfo) networkConfirmInfo;
            DownloadApkConfirmDialogWebView dialog = new DownloadApkConfirmDialogWebView(context,
                    gdtDownloadFirmInfo.appInfoUrl,
                    gdtDownloadFirmInfo.confirmCallBack);
            dialog.show();
        }
    }

    @Override
    public void onAdLoaded() {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告返回");
        saveReadyTime();
    }

    @Override
    public void onNoAdError(AdError adError) {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "加载失败");
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    @Override
    public void onAdShow(ATAdInfo adInfo) {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告曝光");
        // Zeroing readyTime makes adIsActive false from now on, so an ad that has been shown
        // counts as stale and is loaded again on the next check.
        resetTime();
    }

    @Override
    public void onAdClick(ATAdInfo adInfo) {

    }

    @Override
    public void onAdDismiss(ATAdInfo adInfo) {
        if (mListener != null) {
            mListener.onDismiss();
        }
    }


    public boolean adIsActive() {
        // Example: an ad loaded 30 minutes ago gives 1,800,000 ms, under 3,600,000, so it is
        // active; after resetTime the difference is the whole epoch time, far above an hour.
        long time = TimeUtils.getNowMills() - readyTime;
        return time < 60 * 60 * 1000;
    }

    public void resetTime() {
        readyTime = 0;
    }

    public void saveReadyTime() {
        readyTime = TimeUtils.getNowMills();
    }

    public void onDestroy() {
        mListener = null;
    }


    public interface OnSplashAdListener {
        void onDismiss();
    }
}
