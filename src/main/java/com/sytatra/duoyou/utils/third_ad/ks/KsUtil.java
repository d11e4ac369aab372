/*
 * Initialises KsAdSDK with the app id, the app name from resources and a debug flag that follows
 * AppInfoUtils.isDebug().
 */
package com.sytatra.duoyou.utils.third_ad.ks;

import android.content.Context;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KsUtil {
    public static void initKSSDK(Context context){
        // The config must be fully built before KsAdSDK.init receives it, and the Context must
        // resolve R.string.app_name.
        SdkConfig config = new SdkConfig.Builder()
                .appId("YOUR_KS_APP_ID")
                .appName(context.getString(R.string.app_name))
                .showNotification(true) // 是否展示下载通知栏
                .debug(AppInfoUtils.isDebug())
                .build();

        // sdk初始化
        KsAdSDK.init(context, config);
    }
}
