package com.sytatra.duoyou.utils.zhiban;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sytatra.duoyou.ui.act.WebViewActivity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页选择文件:打开系统选择器(requestCode 1),结果由页面的 onActivityResult 交回网页
 */
public class OpenFileWebChromeClient extends WebChromeClient {

    public static final int REQUEST_FILE_PICKER = 1;

    private final Activity activity;
    /**
     * Older pages use the single-Uri callback and newer ones the array callback. The page receives
     * the picked file only through whichever one is set.
     */
    public ValueCallback<Uri> mFilePathCallback;
    public ValueCallback<Uri[]> mFilePathCallbacks;

    public OpenFileWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        mFilePathCallback = callback;
        openChooser();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback,
                                     FileChooserParams params) {
        mFilePathCallbacks = callback;
        openChooser();
        // Returning true means this client takes the callback and must answer it through
        // onReceiveValue.
        return true;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (activity instanceof WebViewActivity) {
            ((WebViewActivity) activity).onReceivedTitle(title);
        }
    }

    private void openChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Offers files of any type.
        intent.setType("*/*");
        // Request code 1 must match the code the Activity checks in onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_PICKER);
    }
}
