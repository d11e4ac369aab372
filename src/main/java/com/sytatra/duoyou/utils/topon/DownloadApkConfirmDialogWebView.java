package com.sytatra.duoyou.utils.topon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.sytatra.duoyou.R;

/**
 * 广告下载确认弹窗：展示应用信息页，确认/取消交给广告的回调
 */
public class DownloadApkConfirmDialogWebView extends Dialog {

    private final String mUrl;
    private final DownloadConfirmCallBack mCallBack;

    public DownloadApkConfirmDialogWebView(Context context, String url, DownloadConfirmCallBack callBack) {
        super(context);
        mUrl = url;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.charge_dia_download_confirm_web);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(mUrl);
        // 返回键取消也算取消下载
        setOnCancelListener(dialog -> mCallBack.onCancel());
        // cancel() rather than dismiss(), so the cancel listener reports onCancel the same way the
        // back key does.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.tv_dialog_affirm).setOnClickListener(v -> {
            // dismiss() does not fire the cancel listener, so confirming reports only onConfirm.
            mCallBack.onConfirm();
            dismiss();
        });
    }
}
