package com.sytatra.duoyou.broadcast_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytatra.duoyou.utils.EventBusUtils;

/**
 * 电量变化:记下最后一次广播,并转发给充电页
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {

    public static Intent mLastIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        mLastIntent = intent;
        EventBusUtils.post(intent);
    }
}
