package com.sytatra.duoyou.ui.act;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.splashad.api.ATSplashAd;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.base.BaseCompatActivity;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;
import com.sytatra.duoyou.utils.topon.ATSplashAdHelper;

public class InterAdActivity extends BaseCompatActivity implements ATSplashAdHelper.OnSplashAdListener {

    @Override
    public int getLayoutId() {
        return R.layout.charge_act_inter_ad;
    }


    private FrameLayout mSplashContainer;

    private TextView downTimeStv;
    private boolean isCanClose;

    @Override
    public void initView() {
        mSplashContainer = findViewById(R.id.splash_container);

        downTimeStv = findViewById(R.id.stv_down_time);
        loadSplashAd();
    }


    /**
     * 获取开屏广告
     */
    private void loadSplashAd() {
        ThinkingDataEvent.ATAdStatistic("热开屏广告", "广告展示");
        // The listener is set before the null check so that onDismiss can close this screen.
        // finishAdActivity clears it again.
        ATSplashAdHelper.getInstance().setListener(this);
        ATSplashAd splashAd = ATSplashAdHelper.getInstance().getSplashAd();
        // With no splash ad ready there is nothing to show, so the screen closes at once.
        if (splashAd == null) {
            finishAdActivity();
            return;
        }
        splashAd.show(this, mSplashContainer);
    }

    @Override
    public void initListener() {
        downTimeStv.setOnClickListener(view -> finishAdActivity());
    }

    private void finishAdActivity() {
        // Clearing the listener keeps later ad callbacks from reaching this finished activity.
        ATSplashAdHelper.getInstance().setListener(null);
        finish();
        overridePendingTransition(R.anim.charge_anim_act_in_no_anim, R.anim.charge_anim_sec_verify_zoom_out);
    }

    @Override
    public void onBackPressed() {
        // The back key is ignored until onDismiss sets isCanClose. The countdown view still closes
        // the screen at any time.
        if (isCanClose) {
            finishAdActivity();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void showToast(String msg) {
        ToastHelper.showShortDebug(msg);
    }

    @Override
    public void onDismiss() {
        isCanClose = true;
        finishAdActivity();
    }
}
