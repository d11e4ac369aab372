/*
 * Keeps one native ad loader and the latest loaded ad for a draw-style feed, and renders that ad
 * into a view the caller supplies. loadAd creates the loader once, sizes it to the screen and
 * requests an ad unless one is already loading. The load callback stores the ad in nativeAd, and
 * checkAdStatus hands back that cached ad, starting a load when none is held. fetchAd renders the
 * ad, and on its impression the cache is cleared and a new load starts, so each stored ad is shown
 * once. onDestroy drops the singleton and destroys the cached ad.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.config.ViewConfig;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;

import java.util.HashMap;
import java.util.Map;

public class ATDrawAdHelper {
    private static volatile ATDrawAdHelper helper;


    public interface OnAdShowListener {
        void adShow(String showId);
    }

    /**
     * Called with the show id of each impression from renderAd; while null, no one is told.
     */
    private OnAdShowListener adShowListener;

    private ATDrawAdHelper() {

    }

    public static ATDrawAdHelper getInstance() {
        if (helper == null)
            helper = new ATDrawAdHelper();
        return helper;
    }



    public void setAdShowListener(OnAdShowListener adShowListener) {
        this.adShowListener = adShowListener;
    }


    /**
     * Passes the screen width and height to the loader as the requested ad size; before the loader
     * exists it does nothing.
     */
    private void initSize() {
        if (mATNative != null) {
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", ViewConfig.SCREEN_WIDTH);
            localMap.put("key_height", ViewConfig.SCREEN_HEIGHT);
            mATNative.setLocalExtra(localMap);
        }
    }

    private ATNative mATNative;

    /**
     * The loader is built only on the first call, so that call's activity and listener stay in use
     * until onDestroy clears the loader.
     */
    public void loadAd(Activity activity) {
        if (mATNative == null) {
            mATNative = new ATNative(activity, "b6113796da8a1c", new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告返回");

                    LogUtil.i("AT_ad_draw_any", "  error onNativeAdLoaded");
                    // Moves the loaded ad out of the loader into the cache that checkAdStatus
                    // reads.
                    nativeAd = mATNative.getNativeAd();

                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    ThinkingDataEvent.ATAdStatistic("Draw信息流", "加载失败");

                    LogUtil.i("AT_ad_draw_any", "  error " + adError.getDesc());

                }
            });
            // The size must be set before the first request below.
            initSize();
        }

        // 只有在check广告状态为未加载，则去请求一个新的广告
        if (mATNative.checkAdStatus().isLoading()) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告请求");

        mATNative.makeAdRequest();
    }

    private NativeAd nativeAd;

    /**
     * Returns the cached ad, or null while none has loaded; on null it also starts a load with the
     * app's current activity, so a caller that gets null can ask again later.
     */
    public NativeAd checkAdStatus() {

        if (nativeAd == null) {
            loadAd(DyApplication.currentActivity);
        }
        return nativeAd;
    }


    /**
     * Records a display event even when nativeAd is null, then returns the same adView after
     * rendering, or null when there is no ad to render.
     */
    public ATNativeAdView fetchAd(Activity activity, NativeAd nativeAd, ATNativeAdView adView, ATNativeAdRenderer<? extends CustomNativeAd> adRenderer) {

        ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告展示");

        if (nativeAd != null) {
            renderAd(activity, nativeAd, adView, adRenderer);
            return adView;
        }
        return null;
    }


    /**
     * The event listener is set before rendering so impressions from this render reach it.
     */
    private void renderAd(Activity activity, NativeAd nativeAd, ATNativeAdView atNativeAdView, ATNativeAdRenderer<? extends CustomNativeAd> render) {
        nativeAd.setNativeEventListener(new ATNativeEventListener() {

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                ThinkingDataEvent.ATAdStatistic("Draw信息流", "广告曝光");


                // 获取广告展示后，为此广告再去加载下一次广告
                ATDrawAdHelper.getInstance().nativeAd = null;
                // Because nativeAd is cleared first, checkAdStatus returns null until this new
                // load finishes.
                loadAd(activity);

                if (adShowListener != null) {
                    adShowListener.adShow(entity.getShowId());
                }

                LogUtil.i("AT_DRAW_CALLBACK ", "   onAdImpressed" + "  showId = " + entity.getShowId() + "   sourceId = " + entity.getAdsourceId()
                        + "  ScenarioId = " + entity.getScenarioId() + "  SegmentId = " + entity.getSegmentId());
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                LogUtil.i("AT_DRAW_CALLBACK ", "   onAdClicked" + "  showId = " + entity.getShowId() + "   sourceId = " + entity.getAdsourceId()
                        + "  ScenarioId = " + entity.getScenarioId() + "  SegmentId = " + entity.getSegmentId());
            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                LogUtil.i("AT_DRAW_CALLBACK ", "onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                LogUtil.i("AT_DRAW_CALLBACK ", "");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {

                LogUtil.i("AT_DRAW_CALLBACK ", "onAdVideoProgress" + "  progress = " + progress);
            }
        });

        // Render or prepare failures are only printed and the view is left as it was.
        try {
            nativeAd.renderAdView(atNativeAdView, render);
            nativeAd.prepare(atNativeAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After this, getInstance builds a fresh helper, so the next loadAd creates a new loader.
     */
    public void onDestroy() {
        helper = null;
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }
        mATNative = null;
    }
}
