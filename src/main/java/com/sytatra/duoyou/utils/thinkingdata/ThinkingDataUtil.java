package com.sytatra.duoyou.utils.thinkingdata;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.entity.user.UserInfo;

/**
 * 持有数数SDK实例；登录后把用户交给数数（账号ID、登录事件、用户属性）
 */
public class ThinkingDataUtil {

    private static volatile ThinkingDataUtil instance;
    private final ThinkingAnalyticsSDK sdk;

    private ThinkingDataUtil() {
        sdk = ThinkingAnalyticsSDK.sharedInstance(DyApplication.getContext(), "YOUR_THINKINGDATA_APP_ID");
    }

    /**
     * The whole method is synchronized, so the SDK wrapper is created at most once.
     */
    public static synchronized ThinkingDataUtil getInstance() {
        if (instance == null) {
            instance = new ThinkingDataUtil();
        }
        return instance;
    }

    public ThinkingAnalyticsSDK getSdk() {
        return sdk;
    }

    /**
     * Call after each change of login state. The uid becomes the account id before the login and
     * register events are sent, so both events carry it. Logging out clears the account id.
     */
    public void loginOrOut() {
        UserInfo user = UserInfo.getInstance();
        if (user.isLogin()) {
            sdk.login(String.valueOf(user.getUid()));
            ThinkingDataEvent.login();
            ThinkingDataEvent.userRegister(user.isNewUser());
        } else {
            sdk.logout();
        }
    }
}
