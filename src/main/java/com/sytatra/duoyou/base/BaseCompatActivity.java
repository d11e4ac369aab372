package com.sytatra.duoyou.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.utils.umeng.UMHelper;

import org.json.JSONObject;

/**
 * 页面模板:setContentView(getLayoutId()) 后依次 initView、initData、initListener。
 * 布局里有标题栏(back_layout、title_tv)或错误页(error_page_layout、refresh_tv)时自动接上。
 */
public class BaseCompatActivity extends FragmentActivity {

    protected View backLayout;
    protected TextView titleTv;
    protected TextView refreshTv;
    protected View errorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 布局为 0 的页面自己 setContentView
        if (getLayoutId() == 0) {
            return;
        }
        setContentView(getLayoutId());
        backLayout = findViewById(R.id.back_layout);
        titleTv = findViewById(R.id.title_tv);
        errorPage = findViewById(R.id.error_page_layout);
        refreshTv = findViewById(R.id.refresh_tv);
        setText(titleTv, title());
        if (backLayout != null) {
            backLayout.setOnClickListener(v -> finish());
        }
        if (refreshTv != null) {
            refreshTv.setOnClickListener(v -> refresh());
        }
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 微信授权的结果
        UMHelper.INSTANCE.onActivityResult(this, requestCode, resultCode, data);
    }

    public int getLayoutId() {
        return 0;
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public String title() {
        return null;
    }

    /**
     * 错误页的刷新
     */
    public void refresh() {
        hideErrorPage();
        initData();
    }

    public Activity getActivity() {
        return this;
    }

    public void showErrorPage() {
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorPage() {
        if (errorPage != null) {
            errorPage.setVisibility(View.GONE);
        }
    }

    public JSONObject getTrackProperties() {
        return null;
    }

    /**
     * 从当前页面打开,没有页面时从应用打开
     */
    public static void launcherActivity(Class<? extends Activity> cls) {
        Context context = DyApplication.currentActivity;
        Intent intent = new Intent();
        if (context == null) {
            context = DyApplication.getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void setText(TextView textView, String text) {
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }
}
