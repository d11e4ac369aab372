package com.sytatra.duoyou.ui.act;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.api.HttpUrlKt;
import com.sytatra.duoyou.api.TabChargeApiKt;
import com.sytatra.duoyou.base.BaseCompatActivity;
import com.sytatra.duoyou.config.ChargeConfigKt;
import com.sytatra.duoyou.utils.ActManagerUtil;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.PageJumpUtils;
import com.sytatra.duoyou.utils.PhoneAppsUtils;
import com.sytatra.duoyou.utils.event.ChargeDialogOperateEvent;
import com.sytatra.duoyou.utils.http.JSONUtils;
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback;
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils;
import com.sytatra.duoyou.utils.topon.ATInteractionFullAdHelper;
import com.sytatra.duoyou.utils.topon.AdControllerHelper;

public class RechargeDialogActivity extends BaseCompatActivity {


    /**
     * 电量不足弹框
     */
    public static final int DIALOG_TYPE_BATTERY_LEVEL = 1;
    /**
     * 应用卸载弹框
     */
    public static final int DIALOG_TYPE_APP_REMOVE = 2;
    /**
     * 应用安装弹框
     */
    public static final int DIALOG_TYPE_APP_INSTALL = 3;

    private ImageView mIvClose;
    private TextView mTvAffirm;
    private TextView mTvCancel;

    private boolean startMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_act_dialog);
        FrameLayout dialogAwardBg = findViewById(R.id.dialog_award_bg);
        ImageView ivClose = findViewById(R.id.iv_close);
        // Outside the app the ad container is hidden.
        if (!ActManagerUtil.INSTANCE.isInApp()) {
            findViewById(R.id.layout_ac_contain).setVisibility(View.GONE);
        }
        // A missing type falls back to the battery dialog. Any other type, such as
        // DIALOG_TYPE_APP_INSTALL, inflates nothing, so only the close button gets a listener.
        int dialogType = getIntent().getIntExtra("dialogType", RechargeDialogActivity.DIALOG_TYPE_BATTERY_LEVEL);
        if (dialogType == RechargeDialogActivity.DIALOG_TYPE_BATTERY_LEVEL) { //电量不足
            dialogAwardBg.addView(View.inflate(this, R.layout.charge_inc_dialog_battery_level_low2, null));
            TextView tvTitle = findViewById(R.id.tv_dialog_title);
            mTvAffirm = findViewById(R.id.tv_dialog_affirm);
            View batteryBottom = findViewById(R.id.iv_battery_power_bottom);
            // launch always puts "level", so 15 applies only when the extra is absent. launch(ctx,
            // type) passes 0.
            int level = getIntent().getIntExtra("level", 15);
            BaseCompatActivity.setText(tvTitle, "您的当前电量为" + level + "%");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) batteryBottom.getLayoutParams();
            // Sets the fill height as width 71 to height level. For example, level 15 gives
            // "H,71:15".
            layoutParams.dimensionRatio = "H,71:" + level;
            batteryBottom.setLayoutParams(layoutParams);
        } else if (dialogType == RechargeDialogActivity.DIALOG_TYPE_APP_REMOVE) { // 卸载
            AppUtils.AppInfo appInfo = PhoneAppsUtils.INSTANCE.getCurrentSelectorInfo();
            // Without selected app info the remove dialog has nothing to show, so it closes before
            // inflating.
            if (appInfo == null) {
               finish();
               return;
            }
            dialogAwardBg.addView(View.inflate(this, R.layout.charge_inc_dialog_app_remove, null));
            ImageView ivIcon = findViewById(R.id.iv_dialog_icon);
            mTvAffirm = findViewById(R.id.tv_dialog_affirm);
            mTvCancel = findViewById(R.id.tv_dialog_cancel);
            TextView tvTitle = findViewById(R.id.tv_dialog_title);
            // Only the app name, chars 0 to its length, gets the colour. A 4-char name colours 0
            // to 4.
            StringSpanUtils.spanColorOperate(tvTitle, String.format("%s已卸载", appInfo.getName()), R.color.charge_task_title_light, 0, appInfo.getName().length());
            Glide.with(this).load(appInfo.getIcon()).into(ivIcon);
        }

        // The banner load is requested for every dialog type.
        AdControllerHelper.getInstance().loadBannerAd(this, findViewById(R.id.rl_ad_contain));

        // mTvCancel is only looked up in the remove layout, so the battery dialog has no cancel
        // action.
        if (mTvCancel != null) {
            mTvCancel.setOnClickListener(v -> finish());
        }
        if (ivClose != null)
            ivClose.setOnClickListener(v -> {
                // Closing the remove dialog inside the app also loads an interstitial ad.
                if(ActManagerUtil.INSTANCE.isInApp() && dialogType == RechargeDialogActivity.DIALOG_TYPE_APP_REMOVE) {
                    ATInteractionFullAdHelper.getInstance().loadInteractionAd(getActivity());
                }
                finish();
            });
        if (mTvAffirm != null) {
            mTvAffirm.setOnClickListener(v -> {
                // The battery confirm always opens the main screen. Inside the app it also posts
                // the simulate-charge event.
                if (dialogType == RechargeDialogActivity.DIALOG_TYPE_BATTERY_LEVEL) {
                    if(ActManagerUtil.INSTANCE.isInApp()) {
                        ActManagerUtil.INSTANCE.gotoMainAct(getActivity());
                        EventBusUtils.post(new ChargeDialogOperateEvent(ChargeConfigKt.CHARGE_STATUS_SIMULATE));
                    }else {
                        ActManagerUtil.INSTANCE.gotoMainAct(getActivity());
                    }
                }
                if (dialogType == RechargeDialogActivity.DIALOG_TYPE_APP_REMOVE) {
                    if(ActManagerUtil.INSTANCE.isInApp()) {
                        // Inside the app the remove confirm asks the server first, and the dialog
                        // stays open until a response arrives.
                        speedCheck();
                    }else {
                        ActManagerUtil.INSTANCE.gotoMainAct(getActivity());
                    }

                }
            });
        }
    }

    /**
     * 查询一键加速奖励状态并跳转
     */
    private void speedCheck() {
        TabChargeApiKt.checkOnceSpeedAward(new MyGsonCallback() {
            @Override
            public void onSuccessNoCode(String response) {
                // The dialog closes before routing: status 1 opens OnceSpeedActivity, and anything
                // else, including a missing status, opens the H5 page.
                finish();
                if (JSONUtils.formatJSONObject(response).optInt("status", 0) == 1) {
                    launcherActivity(OnceSpeedActivity.class);
                } else {
                    PageJumpUtils.jumpByUrl(getActivity(), HttpUrlKt.Companion.getH5HttpUrl("batteryTest/speedreceive"));
                }
            }
        });
    }


    public static void launch(Context ctx, int dialogType) {
        launch(ctx, dialogType, 0);
    }

    public static void launch(Context ctx, int dialogType, int level) {
        Intent intent = new Intent(ctx, RechargeDialogActivity.class);
        intent.putExtra("dialogType", dialogType);
        intent.putExtra("level", level);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Request code 100 is shared by every call. With FLAG_UPDATE_CURRENT each call replaces
        // the extras of the same pending intent.
        PendingIntent pi = PendingIntent.getActivity(ctx.getApplicationContext(), 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pi.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ctx.startActivity(intent);
        // On Q and later an alarm fires the same intent again 100 ms after now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PendingIntent setPi = PendingIntent.getActivity(ctx, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 100, setPi);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }

    }

}
