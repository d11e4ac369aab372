package com.sytatra.duoyou.utils;

import android.util.Log;

public class LogUtil {

    public static void i(String tag, String msg) {
        if (AppInfoUtils.isDebug()) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
