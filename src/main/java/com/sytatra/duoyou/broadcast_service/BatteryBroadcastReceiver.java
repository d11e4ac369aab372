package com.sytatra.duoyou.broadcast_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.sytatra.duoyou.ui.act.RechargeDialogActivity;
import com.sytatra.duoyou.utils.EventBusUtils;

/**
 * 电量变化:记下最后一次广播,并转发给充电页;未插电的电量跌破30时弹一次电量不足弹框
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {

    public static Intent mLastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isLow(intent) && !isLow(mLastIntent)) {
            RechargeDialogActivity.launch(context, RechargeDialogActivity.DIALOG_TYPE_BATTERY_LEVEL,
                    intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0));
        }
        mLastIntent = intent;
        EventBusUtils.post(intent);
    }

    /**
     * 未插电且电量低于30(充电页电量条变黄的线)
     */
    private static boolean isLow(Intent intent) {
        return intent != null && intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) == 0
                && intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100) < 30;
    }
}
