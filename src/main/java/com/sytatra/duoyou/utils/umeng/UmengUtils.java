/*
 * Configures Umeng with the app key and channel, automatic page tracking, event processing on a
 * thread pool, WeChat credentials for login and sharing, and SDK logging only in debug builds. It
 * must run before the Umeng calls in UmengEvent and UMLoginHelper.
 */
package com.sytatra.duoyou.utils.umeng;

import android.content.Context;

import com.sytatra.duoyou.utils.AppInfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengUtils {
    /**
     * 友盟统计配置
     */
    public static void initConfig(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", AppInfoUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 可选配置，设置为true表示运行时处理（线程池）umeng事件，默认false
        UMConfigure.setProcessEvent(true);
        //setWeixin: Set WeiXinPlatform's appID and appSecret 微信或微信朋友圈
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // The authority is built from the package name, so it must match a provider declared as
        // "<package>.fileprovider".
        PlatformConfig.setWXFileProvider(context.getPackageName() + ".fileprovider");
        UMConfigure.setLogEnabled(AppInfoUtils.isDebug());// 管理友盟SDK输出的日志，仅限测试时使用
    }
}
