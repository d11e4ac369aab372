package com.sytatra.duoyou.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

public class BaseDialogUtil {

    /**
     * 全屏显示弹框
     */
    public static void setFullScreenDialog(Context context, Dialog dialog, boolean cancelOnTouchOutside) {
        // Showing a dialog on a finishing Activity can fail with a bad window token, so the call
        // returns early.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // Set after show(), once the window exists, so the theme's size does not replace the
        // full-screen layout.
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent background lets the content layout draw its own shape over the whole
            // screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
