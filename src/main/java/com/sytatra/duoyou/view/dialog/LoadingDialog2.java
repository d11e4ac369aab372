package com.sytatra.duoyou.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.sytatra.duoyou.R;

/**
 * 带文字的加载框
 */
public class LoadingDialog2 extends Dialog {

    private final String text;

    public LoadingDialog2(Activity activity, String text) {
        super(activity, R.style.DuoDialogStyle);
        this.text = text;
        // The back key cannot close it. Only code can, for example LoadingUtils.hideLoading.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_dia_loading);
        ((TextView) findViewById(R.id.tv_loading_text)).setText(text);
    }
}
