package com.sytatra.duoyou.utils.topon;

/**
 * 信息流列表插入广告的间隔（每隔多少条视频一条广告）
 */
public class NativeListHelper {

    private final int mShowAdInterval;

    /**
     * Stored as given, with no range check.
     */
    public NativeListHelper(int showAdInterval) {
        mShowAdInterval = showAdInterval;
    }
}
