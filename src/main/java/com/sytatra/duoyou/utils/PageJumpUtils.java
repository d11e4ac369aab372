package com.sytatra.duoyou.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sytatra.duoyou.api.HttpUrlKt;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.config.FragIndexConfig;
import com.sytatra.duoyou.config.ThirdTypeConfigKt;
import com.sytatra.duoyou.ui.act.WebViewActivity;
import com.sytatra.duoyou.ui.frag.TabChargeFragment;
import com.sytatra.duoyou.utils.javascript.JavaScriptInterfaceImpl;

/**
 * 页面跳转:http(s) 链接打开网页,cdkz://类型?参数 在应用内跳转
 */
public class PageJumpUtils {

    public static void jumpByUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.launch(context, url);
            return;
        }
        if (!url.startsWith(ThirdTypeConfigKt.APP_SHAME)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String type = uri.getHost();
        if (ThirdTypeConfigKt.CHANGE_MAIN_TAB.equals(type)) {
            JavaScriptInterfaceImpl.finishWebActivityToMain();
            FragIndexConfig.INSTANCE.changeMainTab(uri);
        } else if (ThirdTypeConfigKt.MAIN_TAB_CHARGE.equals(type)) {
            JavaScriptInterfaceImpl.finishWebActivityToMain();
            FragIndexConfig.INSTANCE.changeMainTab(FragIndexConfig.MAIN_FRAG_INDEX_CHARGE);
        } else if (ThirdTypeConfigKt.USER_SIGN.equals(type)) {
            Activity activity = context instanceof Activity ? (Activity) context : DyApplication.currentActivity;
            TabChargeFragment.Companion.userSignListInfo(activity, "");
        } else if (ThirdTypeConfigKt.APP_ACTIVITY.equals(type)) {
            WebViewActivity.launch(context, HttpUrlKt.Companion.getH5HttpUrl("activities"));
        } else if (ThirdTypeConfigKt.CHARGE_MINI_GAME.equals(type)) {
            WebViewActivity.launch(context, HttpUrlKt.Companion.getH5HttpUrl("game"));
        }
    }
}
