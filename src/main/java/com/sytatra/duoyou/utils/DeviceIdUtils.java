package com.sytatra.duoyou.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class DeviceIdUtils {

    /**
     * 优先使用已保存的 oaid,没有时用 android id
     */
    public static String getDeviceId(Context context) {
        String oaid = SPManager.getValue(SPManager.OAID, "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        return getAndroidId(context);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
