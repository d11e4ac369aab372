/*
 * Loads a native ad and shows it inside a caller's ViewGroup, sized to 80% by 60% of the screen
 * width. A listener-free loader fills the cache through preloading. loadNativeAd shows a cached ad
 * at once, or swaps in a loader whose load callback shows the ad and then swaps back to a
 * listener-free loader. showNativeAd builds the ad view, attaches impression and close listeners,
 * renders it with NativeDemoRender and prepares it for clicks. Each impression starts a preload so
 * the next call can show from cache.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.blankj.utilcode.util.ScreenUtils;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ATNativeAdHelper {

    private static volatile ATNativeAdHelper helper;

    private ATNative atNatives;
    public static final String TAG = "ATNativeAdHelper";
    /**
     * The requested ad size sent with every request; built once in the constructor.
     */
    private final Map<String, Object> localMap;

    private ATNativeAdHelper() {

        int width = ScreenUtils.getScreenWidth();

        // For a 1080-pixel-wide screen with padding 0 this gives width 864 and height 648.
        adViewWidth = (int) (width * 0.8 - padding);
        adViewHeight = (int) (width * 0.6 - padding);

        localMap = new HashMap<>();
        localMap.put("key_width", adViewWidth);
        localMap.put("key_height", adViewHeight);
        // The loader made here has no listener, so its loads only fill the cache.
        initATNative();
    }

    public static ATNativeAdHelper getInstance() {
        if (helper == null) {
            helper = new ATNativeAdHelper();
        }
        return helper;
    }


    private void initATNative() {
        atNatives = new ATNative(DyApplication.getContext(), "b6113796da8a1c", null);
    }

    public void preloadNativeAd() {
        requestNatives();
    }

    /**
     * Showing from cache returns before any request; otherwise the current loader is replaced by
     * one that shows the ad when it loads.
     */
    public void loadNativeAd(Activity activity, ViewGroup view) {
        if (atNatives.getNativeAd() != null) {
            showNativeAd(activity, view);
            return;
        }
        atNatives = new ATNative(DyApplication.getContext(), "b6113796da8a1c", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {

                LogUtil.i(TAG, "  onNativeAdLoaded   ");

                showNativeAd(activity, view);
                // 展示后换回无监听的加载器,曝光后的预加载只进缓存
                initATNative();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {

                LogUtil.i(TAG, "  onNativeAdLoadFail   "+adError.getFullErrorInfo());
                // 失败也换回无监听的加载器,之后的预加载不再填进这个页面
                initATNative();
            }
        });
        // Requests through the listener-bearing loader just assigned.
        requestNatives();
    }


    /**
     * Sets the size extra on the current loader before each request, because loaders are
     * recreated.
     */
    public void requestNatives() {

        atNatives.setLocalExtra(localMap);

        atNatives.makeAdRequest();
    }


    // 上下左右padding
    private final int padding = 0;

    private final int adViewWidth;
    private final int adViewHeight;

    /**
     * With no cached ad it falls back to loadNativeAd, which calls back here once an ad arrives.
     */
    public void showNativeAd(Activity activity, ViewGroup contentView) {
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd == null) {
            loadNativeAd(activity, contentView);
            return;
        }

        ATNativeAdView atNativeAdView = new ATNativeAdView(activity);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
        // Each call adds a new view to contentView; only the close button handler below removes
        // one.
        contentView.addView(atNativeAdView, layoutParams);

        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                LogUtil.i(TAG, "native ad onAdImpressed:\n" + entity.toString());

                // Preloads through the current loader so the next call finds an ad in cache.
                preloadNativeAd();
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                LogUtil.i(TAG, "native ad onAdClicked:\n" + entity.toString());

            }

            @Override
            public void onAdVideoStart(ATNativeAdView view) {
                LogUtil.i(TAG, "native ad onAdVideoStart");
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView view) {
                LogUtil.i(TAG, "native ad onAdVideoEnd");
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                LogUtil.i(TAG, "native ad onAdVideoProgress:" + progress);
            }
        });

        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                LogUtil.i(TAG, "native ad onAdCloseButtonClick");
                // Removes the ad view from its parent; a view already detached is left alone.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });

        NativeDemoRender nativeRender;

        /**
         * Provide a Render with default layout
         */
        nativeRender = new NativeDemoRender(activity);


        nativeAd.renderAdView(atNativeAdView, nativeRender);
        // Only the render's click view is registered as clickable.
        nativeAd.prepare(atNativeAdView, nativeRender.getClickView(), null);
    }


}
