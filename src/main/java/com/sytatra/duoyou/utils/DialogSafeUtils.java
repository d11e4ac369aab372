package com.sytatra.duoyou.utils;

import android.app.Activity;
import android.app.Dialog;

public class DialogSafeUtils {

    /**
     * 页面已关闭时不显示
     */
    public static void showDialogSafely(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialogSafely(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException ignored) {
            // 所在页面已销毁
        }
    }
}
