package com.sytatra.duoyou.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.api.HttpUrlKtKt;
import com.sytatra.duoyou.app.DyApplication;

public class AppInfoUtils {

    public static Application getApplication() {
        return DyApplication.getApp();
    }

    /**
     * 渠道号,清单里的 meta-data CHANNEL
     */
    public static String getChannel() {
        try {
            Application app = getApplication();
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null) {
                    return String.valueOf(channel);
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    public static boolean isDebug() {
        return HttpUrlKtKt.isDebug;
    }

    public static String getVerName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    public static String getVerCodeStr() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * 白包
     */
    public static boolean isWhitePack() {
        return getApplication().getResources().getBoolean(R.bool.is_white_package);
    }

    private static PackageInfo getPackageInfo() {
        try {
            Application app = getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
