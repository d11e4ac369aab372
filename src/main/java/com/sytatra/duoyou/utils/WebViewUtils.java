package com.sytatra.duoyou.utils;

import android.app.Activity;
import android.view.View;

import com.sytatra.duoyou.ui.act.WebViewActivity;
import com.sytatra.duoyou.utils.zhiban.OpenFileWebChromeClient;
import com.sytatra.duoyou.view.MyWebView;
import com.tencent.smtt.sdk.WebSettings;

public class WebViewUtils {

    /**
     * 网页设置,并接上选择文件和标题的回调
     */
    public static void initWebViewSettings(Activity activity, MyWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebChromeClient(activity instanceof WebViewActivity
                ? ((WebViewActivity) activity).mOpenFileWebChromeClient
                : new OpenFileWebChromeClient(activity));
    }

    /**
     * dark 为 true 时状态栏用深色文字
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
