/*
 * Keeps a process-wide flag so the TTAdSdk is initialized only once, with a config built from the
 * app name, debug mode and a stored download-dialog setting. init must run before get, which
 * otherwise throws.
 */
package com.sytatra.duoyou.utils.topon;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.sytatra.duoyou.utils.SPManager;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    /**
     * Set to true only after TTAdSdk.init returns, so an init that throws leaves it false and a
     * later call tries again.
     */
    private static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    //穿山甲广告sdk的初始化操作，只执行一次

    private static void doInit(Context context, String appId) {
        // Once initialized, later calls do nothing, so any different appId they pass is ignored.
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(context, appId));
            sInit = true;
        }
    }

    private static TTAdConfig buildConfig(Context context, String appId) {
        // The download-dialog preference defaults to 1 when unset, which selects the single
        // network-type branch below.
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(AppInfoUtils.isDebug())
                .supportMultiProcess(true);

        // 下载确认弹窗开关决定允许直接下载的网络类型
        if (SPManager.getValue("show_ad_download_sure_dialog", 1) == 1)
            builder.directDownloadNetworkType(-10);
        else
            builder.directDownloadNetworkType(4, 5);

        return builder.build();
    }

}
