package com.sytatra.duoyou.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.drarivio.Daemon;
import com.sytatra.duoyou.broadcast_service.BatteryBroadcastReceiver;
import com.sytatra.duoyou.config.ViewConfig;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.ui.act.InterAdActivity;
import com.sytatra.duoyou.ui.act.RechargeDialogActivity;
import com.sytatra.duoyou.ui.act.SplashActivity;
import com.sytatra.duoyou.utils.PhoneAppsUtils;
import com.sytatra.duoyou.utils.SPManager;
import com.sytatra.duoyou.utils.ThirdSdkInit;
import com.sytatra.duoyou.utils.topon.ATSplashAdHelper;
import com.sytatra.duoyou.utils.daemon.DeamonConfigurationImpl;

import org.xutils.x;

public class DyApplication extends Application {

    private static DyApplication app;

    /**
     * 当前显示的页面,广告和js回调都在它上面运行
     */
    public static Activity currentActivity;

    /**
     * 已启动(可见)的页面数,应用外弹框(RechargeDialogActivity)不算
     */
    private int startedCount;
    /**
     * 应用曾退到后台
     */
    private boolean backgrounded;

    public static Context getContext() {
        return app;
    }

    public static Application getApp() {
        return app;
    }

    /**
     * 应用是否在前台
     */
    public static boolean isForeground() {
        return app.startedCount > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        Utils.init(this);
        x.Ext.init(this);
        Daemon.start(this, new DeamonConfigurationImpl(this));
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ViewConfig.SCREEN_WIDTH = metrics.widthPixels;
        ViewConfig.SCREEN_HEIGHT = metrics.heightPixels;
        registerReceiver(new BatteryBroadcastReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        PhoneAppsUtils.INSTANCE.init(this);
        // 已同意过用户协议时启动就初始化第三方SDK(首次同意时由启动页初始化)
        if (SPManager.getValue(SPManager.USER_PROTOCOL_AGREE, false)) {
            ThirdSdkInit.initSdk();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof RechargeDialogActivity) {
                    return;
                }
                if (startedCount++ == 0 && backgrounded) {
                    showWarmSplashAd(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!(activity instanceof RechargeDialogActivity) && --startedCount == 0) {
                    backgrounded = true;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * 回到前台:有一小时内加载好的开屏广告就展示(热开屏),没有就加载一个留到下次。
     * 和启动页一样只给已登录的用户。
     */
    private void showWarmSplashAd(Activity activity) {
        if (activity instanceof SplashActivity || activity instanceof InterAdActivity
                || !UserInfo.getInstance().isLogin()) {
            return;
        }
        if (ATSplashAdHelper.getInstance().checkSplashAdCheck(activity, true)) {
            activity.startActivity(new Intent(activity, InterAdActivity.class));
        }
    }
}
