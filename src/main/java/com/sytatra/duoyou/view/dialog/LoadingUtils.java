package com.sytatra.duoyou.view.dialog;

import android.app.Activity;

import com.sytatra.duoyou.utils.DialogSafeUtils;

public class LoadingUtils {

    private static LoadingDialog2 loadingDialog;

    public static void showLoading(Activity activity) {
        // Only one loading dialog exists at a time; any earlier one is closed first.
        hideLoading();
        loadingDialog = new LoadingDialog2(activity, "加载中");
        DialogSafeUtils.showDialogSafely(activity, loadingDialog);
    }

    public static void hideLoading() {
        DialogSafeUtils.dismissDialogSafely(loadingDialog);
        loadingDialog = null;
    }
}
