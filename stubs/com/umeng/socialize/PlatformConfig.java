// Stand-in for Umeng share's PlatformConfig: keeps the WeChat app keys the sign-in needs.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinAppId;
    static String wxFileProvider;

    /**
     * The secret is dropped here; Umeng's PlatformConfig keeps it with the app id.
     */
    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
    }

    public static void setWXFileProvider(String authority) {
        wxFileProvider = authority;
    }
}
