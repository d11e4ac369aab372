/*
 * Drives ATSDK reward video ads. init starts the SDK, preloadRewardVideoAd requests a load for the
 * placement, and loadRewardVideoAd shows an ad and settles the reward. Two static flags carry
 * state between a call and its listener: isPlayAd blocks overlapping requests until a callback
 * clears it, and isReward records whether onReward fired before the ad closes. On close, taskType
 * picks the outcome: either an EventBus event is posted, or AdAwardApiKt is asked for the award
 * and the next ad is preloaded. Each stage is reported through ThinkingDataEvent.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;
import android.app.Application;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.blankj.utilcode.util.ProcessUtils;
import com.sytatra.duoyou.api.AdAwardApiKt;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.sytatra.duoyou.utils.CommonUtils;
import com.sytatra.duoyou.utils.DialogSafeUtils;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.event.ChargePlayAdResultEvent;
import com.sytatra.duoyou.utils.event.PlayAdEvent;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;
import com.sytatra.duoyou.view.dialog.LoadingDialog2;

import java.util.Map;

public class ATAdHelper {

    /**
     * True from a loadRewardVideoAd request until the ad loads, fails, starts, ends, rewards, is
     * clicked or closes. While it is true, further requests return at once.
     */
    private static boolean isPlayAd;
    /**
     * Set by onReward and cleared at each new request, so an award is claimed only for an ad that
     * granted one.
     */
    private static boolean isReward;

    /**
     * The flags are reset here. The process name and app version are tracked before the SDK
     * starts, and logging, the integration check and the channel are set before ATSDK.init.
     */
    public static void init(Application application) {
        isPlayAd = false;
        isReward = false;

        String processName = ProcessUtils.getCurrentProcessName();
        ThinkingDataEvent.eventValueTrack("topon_init", "process_name", processName, "appVersion", AppInfoUtils.getVerName());

        ATSDK.setNetworkLogDebug(AppInfoUtils.isDebug());
        ATSDK.integrationChecking(application);
        ATSDK.setChannel(AppInfoUtils.getChannel());
        ATSDK.init(application, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
    }

    /**
     * Loads the placement only when it has no ready ad. The listener ignores every callback, so
     * the load request itself is the only effect.
     */
    public static void preloadRewardVideoAd(Activity activity) {

        ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, "b60d6e14ed35b8");
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
            }

            @Override
            public void onReward(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            }

        });

        if (!mRewardVideoAd.isAdReady()) {
            ThinkingDataEvent.ATAdStatistic("激励视频", "广告请求");
            mRewardVideoAd.load();
        }
    }

    /**
     * params must be mutable, because a trans_id UUID is put into it and then passed on with the
     * statistics and award calls for this play.
     */
    public static void loadRewardVideoAd(Activity activity, int taskType, Map<String, String> params) {

        //   防止重复调用
        if (isPlayAd) {
            return;
        }

        LogUtil.i("at_ad_helper ", " loadRewardVideoAd  ");
        isPlayAd = true;
        // Clearing isReward here keeps a reward from an earlier ad from carrying over.
        isReward = false;
        ThinkingDataEvent.ATAdStatistic("激励视频", "广告请求");
        ThinkingDataEvent.ATAdStatistic("激励视频", "广告展示");
        final ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(activity, "b60d6e14ed35b8");
        final LoadingDialog2 loadingDialog = new LoadingDialog2(activity, "等待广告加载");
        // The same uuid goes into params, the adPlayStatic call and the PlayAdEvent, which links
        // them to one play.
        final String uuid = CommonUtils.getUUID();
        params.put("trans_id", uuid);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                isPlayAd = false;
                ThinkingDataEvent.ATAdStatistic("激励视频", "广告返回");
                LogUtil.i("at_ad_helper ", " Ad play AdLoaded  ");
                // The ad is shown as soon as loading finishes, and then the loading dialog closes.
                mRewardVideoAd.show(activity);
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                ThinkingDataEvent.ATAdStatistic("激励视频", "加载失败");
                ThinkingDataEvent.eventValueTrack("topon_ad_load_error", "ad_type", "reward_video_ad", "error_code", adError.getCode(), "error_msg", adError.getFullErrorInfo());
                ToastHelper.showShort("广告播放失败  " + adError.printStackTrace());
                ToastHelper.showShortRelease("广告播放失败  ");

                isPlayAd = false;
                // Errors with code "2005" are not written to the log. All other codes are.
                if (!"2005".equalsIgnoreCase(adError.getCode())) {
                    LogUtil.i("at_ad_helper ", " Ad error = " + adError.printStackTrace());
                }

            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                isPlayAd = false;
                ThinkingDataEvent.ATAdStatistic("激励视频", "广告曝光");
                LogUtil.i("at_ad_helper ", " Ad play Start  ");
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                isPlayAd = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                LogUtil.i("at_ad_helper ", " Ad play End  ");
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                LogUtil.i("at_ad_helper ", " Ad play error = " + adError.printStackTrace());
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                isPlayAd = false;
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                LogUtil.i("at_ad_helper ", " Ad play Closed  ");
                isPlayAd = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);

                // 1001: 充电结果页广告，1004: 定时广告
                if (taskType == 1001) {
                    // For 1001, params must hold an integer charge_result_status, or
                    // Integer.parseInt throws.
                    String charge_result_status = params.get("charge_result_status");
                    EventBusUtils.post(new ChargePlayAdResultEvent(Integer.parseInt(charge_result_status)));
                } else if (taskType == 1004) {
                    EventBusUtils.post(new PlayAdEvent(uuid));
                } else {
                    // The award is requested only if onReward fired earlier for this ad.
                    if (isReward) {
                        AdAwardApiKt.receiveAward(activity, taskType, params);
                    }
                    //播放后，需要重新加载下广告
                    preloadRewardVideoAd(activity);
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                // Reports the play with its trans id before the close callback decides on the
                // award.
                AdAwardApiKt.adPlayStatic(uuid, taskType, params);
                isReward = true;
                isPlayAd = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                LogUtil.i("at_ad_helper ", " onReward");
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                isPlayAd = false;
                DialogSafeUtils.dismissDialogSafely(loadingDialog);
                LogUtil.i("at_ad_helper ", " AdPlayClicked");
            }
        });
        // A ready ad is shown without the dialog. Otherwise the dialog stays up until a callback
        // dismisses it. In both cases isPlayAd stays true until a listener callback runs.
        if (mRewardVideoAd.isAdReady()) {
            mRewardVideoAd.show(activity);
        } else {
            mRewardVideoAd.load();
            DialogSafeUtils.showDialogSafely(activity, loadingDialog);
        }
    }
}
