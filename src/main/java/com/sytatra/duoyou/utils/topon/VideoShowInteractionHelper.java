/*
 * A singleton that paces interstitial ads, holding a show interval (five minutes by default), a
 * length value, the last show time, and flags for whether showing is allowed and whether an ad has
 * shown yet. setLastShowAdTime records a show and saves the timestamp as a string preference.
 * Loading is handed to two other helpers.
 */
package com.sytatra.duoyou.utils.topon;

import android.app.Activity;

import com.blankj.utilcode.util.TimeUtils;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.utils.SPManager;

public class VideoShowInteractionHelper {

    private volatile static VideoShowInteractionHelper instance;

    private boolean allowShowAd; // 是否允许插屏播放
    private int intervalTime = 5 * 60 * 1000; //广告展示间隔，默认5分钟
    private int interactionLength = 5;

    /**
     * 记录上次播放插屏广告时间
     */
    private long lastShowAdTime;
    private boolean firstShow = true;

    public static VideoShowInteractionHelper getInstance() {
        if (instance == null) {
            instance = new VideoShowInteractionHelper();
        }
        return instance;
    }

    private VideoShowInteractionHelper() {
        // The last show time starts at the moment of creation, so elapsed time counts from here
        // rather than from the stored preference.
        initLastShowAdTime();
    }

    public void setLastShowAdTime() {
        lastShowAdTime = TimeUtils.getNowMills();
        SPManager.putValue("last_show_interaction_ad_time", lastShowAdTime + "");
        allowShowAd = true;
        firstShow = false;
    }

    /**
     * 初始化插屏广告间隔，单位（分钟）
     * @param minutes
     */
    public void initInteractionIntervalTime(int minutes, int length) {
        // For example, 3 minutes gives 180000 ms. The int arithmetic overflows above about 35791
        // minutes.
        intervalTime = minutes * 60 * 1000;
        interactionLength = length;
    }

    public int getInterValTime(){
        return intervalTime;
    }

    private void initLastShowAdTime() {
        allowShowAd = true;
        lastShowAdTime = TimeUtils.getNowMills();
    }

    public void showInteractionAd() {
        // Uses the application's current activity rather than taking one from the caller.
        ATInteractionScreenAdHelper.getInstance().loadInteractionAd(DyApplication.currentActivity, 0);
    }

    public void setAllowShowAd(boolean allowShowAd) {
        this.allowShowAd = allowShowAd;
    }

    public void showInteractionDraw(Activity activity) {
        WanHuiInteractionAdHelper.getInstance().loadInteraction(activity,2);
    }
}
