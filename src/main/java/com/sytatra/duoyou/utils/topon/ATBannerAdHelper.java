/*
 * Shows ATSDK banner ads in a caller's container through one shared instance that holds the layout
 * size. preloadBannerAd builds a detached banner and starts a load when it is not ready, recording
 * only load results. showBannerAd builds a banner that is attached at once if ready, or else
 * attached when it loads, and is removed and destroyed when closed. Each stage is reported through
 * ThinkingDataEvent.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.blankj.utilcode.util.ScreenUtils;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;

public class ATBannerAdHelper {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static volatile ATBannerAdHelper helper;
    /**
     * Computed once in the constructor and reused for every banner, so it does not follow later
     * changes in screen width.
     */
    private final ViewGroup.LayoutParams mLayoutParams;
    public static ATBannerAdHelper getInstance() {
        if (helper == null) {
            helper = new ATBannerAdHelper();
        }
        return helper;
    }

    private ATBannerAdHelper() {
        // Width is 0.8 and height 0.5 of the screen width, truncated. For example, a 1080 px wide
        // screen gives 864 by 540.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        int height = (int) (ScreenUtils.getScreenWidth() * 0.5);
        mLayoutParams = new ViewGroup.LayoutParams(width, height);
    }

    public void preloadBannerAd(Activity activity) {
        ATBannerView bannerView = new ATBannerView(activity);
        //banner广告位id
        bannerView.setPlacementId("b60d6e15abdb81");
        bannerView.setVisibility(View.VISIBLE);
        bannerView.setLayoutParams(mLayoutParams);
        //banner广告状态监听
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告返回");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "加载失败");
            }


            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        // A load is requested only when the new view has no ready ad.
        if (!bannerView.checkAdStatus().isReady()) {
            ThinkingDataEvent.ATAdStatistic("Banner广告", "广告请求");
            bannerView.loadAd();
        }
    }

    public void showBannerAd(Activity activity, ViewGroup viewGroup) {
        // Both the request and the show are recorded before anything loads.
        ThinkingDataEvent.ATAdStatistic("Banner广告", "广告请求");
        ThinkingDataEvent.ATAdStatistic("Banner广告", "广告展示");
        final ATBannerView mBannerView = new ATBannerView(activity);
        //banner广告位id
        mBannerView.setPlacementId("b60d6e15abdb81");

        //banner广告状态监听
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告返回");
                // Clearing first keeps only this banner in the container, sized by mLayoutParams.
                viewGroup.removeAllViews();
                viewGroup.addView(mBannerView, mLayoutParams);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "加载失败");
                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "banner_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                LogUtil.i("at_ad_banner", "  failed error " + adError.getCode() + "   " + adError.getFullErrorInfo());
            }


            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                ThinkingDataEvent.ATAdStatistic("Banner广告", "广告曝光");
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                // Only an attached banner is removed and destroyed. A detached one is left as it
                // is.
                if (mBannerView.getParent() != null) {
                    ViewGroup parent = (ViewGroup) mBannerView.getParent();
                    parent.removeView(mBannerView);
                    mBannerView.destroy();
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        // A ready banner is added without explicit layout params, so the container's default
        // params apply, unlike the loaded path.
        if (mBannerView.checkAdStatus().isReady()) {
            viewGroup.removeAllViews();
            viewGroup.addView(mBannerView);
        } else {
            mBannerView.loadAd();
        }
    }
}
