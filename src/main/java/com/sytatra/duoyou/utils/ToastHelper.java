package com.sytatra.duoyou.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        HANDLER.post(() -> Toast.makeText(AppInfoUtils.getApplication(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * 只在测试包提示
     */
    public static void showShortDebug(String msg) {
        if (AppInfoUtils.isDebug()) {
            showShort(msg);
        }
    }

    /**
     * 只在正式包提示
     */
    public static void showShortRelease(String msg) {
        if (!AppInfoUtils.isDebug()) {
            showShort(msg);
        }
    }
}
