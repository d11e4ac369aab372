/*
 * Bridges rewarded video ads from the ad SDK to a BDAdvanceBaseAppNative callback object.
 * preloadRewardVideoAd only warms the placement and forwards load success or failure, while
 * loadRewardVideoAd shows the ad, covers the wait with a loading dialog and forwards each playback
 * event. Both build a new ATRewardVideoAd for the same placement on every call and attach a fresh
 * anonymous listener, so this class keeps no state between calls.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.sytatra.duoyou.utils.DialogSafeUtils;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;
import com.sytatra.duoyou.view.dialog.LoadingDialog2;
import com.dorvanor.sdk.BDAdvanceBaseAppNative;

public class ATVideoAdHelper {

    public static void preloadRewardVideoAd(Activity activity, BDAdvanceBaseAppNative appNative) {
        ATRewardVideoAd appRewardVideoAd = new ATRewardVideoAd(activity, "b6125a5e92076f");
        appRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                appNative.onADLoad();
            }


            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // Load failures are reported as code 0; loadRewardVideoAd uses 1 for playback
                // failures.
                appNative.onError(0);

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {


            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {

            }

            @Override
            public void onReward(ATAdInfo adInfo) {

            }
        });
        // When the placement already has a ready ad, nothing is loaded and this method triggers
        // neither callback.
        if (appRewardVideoAd.isAdReady()) {
            return;
        }
        ThinkingDataEvent.ATAdStatistic("激励视频", "广告请求");
        appRewardVideoAd.load();
    }


    public static void loadRewardVideoAd(Activity activity, BDAdvanceBaseAppNative appNative) {
        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, "b6125a5e92076f");
        // Created up front so every callback can dismiss it; it is only shown when a load is
        // needed.
        LoadingDialog2 loadingDialog = new LoadingDialog2(activity, "等待广告加载");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.i("at_ad_helper ", " Ad play AdLoaded  ");
                // The ad is shown as soon as it loads, before the dialog is dismissed and onADLoad
                // is reported.
                mRewardVideoAd.show(activity);
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                appNative.onADLoad();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                appNative.onError(0);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
                ThinkingDataEvent.ATAdStatistic("激励视频", "广告曝光");
                LogUtil.i("at_ad_helper ", " Ad play Start  ");
                // Every callback dismisses the dialog because whichever event arrives first has to
                // close it; repeated dismissals go through the safe helper.
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                //广告开始播放
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo adInfo) {
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                LogUtil.i("at_ad_helper ", " Ad play End  ");
                // The end of playback is reported on its own, apart from the reward, which arrives
                // through onReward.
                appNative.onVideoComplete();
                //广告播放结束
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                LogUtil.i("at_ad_helper ", " Ad play error = " + adError.printStackTrace());
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                // Code 1 marks a playback failure, as opposed to code 0 for a load failure.
                appNative.onError(1);
                //失败处理
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
                LogUtil.i("at_ad_helper ", " Ad play Closed  ");
                //广告关闭
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                appNative.onADClose();

            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
                //广告点击
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                appNative.onADClick();
            }

            @Override
            public void onReward(ATAdInfo adInfo) {
                //发放奖励
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                appNative.onReward();
            }
        });
        // A ready ad is shown at once without the loading dialog, and this branch itself does not
        // call onADLoad; otherwise the load starts first and the dialog covers the wait.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
            DialogSafeUtils.showDialogSafely(activity, loadingDialog);
        }


    }
}
