package com.sytatra.duoyou.utils;

import android.app.Application;

import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil;
import com.sytatra.duoyou.utils.third_ad.bianxianmao.BianxianMaoUtil;
import com.sytatra.duoyou.utils.third_ad.ks.KsUtil;
import com.sytatra.duoyou.utils.topon.ATAdHelper;
import com.sytatra.duoyou.utils.topon.TTAdManagerHolder;
import com.sytatra.duoyou.utils.umeng.UmengUtils;

/**
 * 同意用户协议后初始化第三方SDK，每个进程只执行一次
 */
public class ThirdSdkInit {

    private static Application initApp;

    public static synchronized void initSdk() {
        Application app = DyApplication.getApp();
        if (initApp == app) {
            return;
        }
        initApp = app;
        // 数数最先：后面的初始化会打点
        ThinkingDataEvent.initEventSdk(ThinkingDataUtil.getInstance().getSdk());
        UmengUtils.initConfig(app);
        ATAdHelper.init(app);
        TTAdManagerHolder.init(app, "YOUR_PANGLE_APP_ID");
        KsUtil.initKSSDK(app);
        BianxianMaoUtil.init(app);
        BuglyUtils.init(app);
    }
}
