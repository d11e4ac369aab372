/*
 * Creates its single instance lazily, checking for null again inside a lock on the class so that
 * concurrent first calls build only one.
 */
package com.sytatra.duoyou.utils.video_render.helper;

public class VideoPlayerDBHelper {

    private VideoPlayerDBHelper() {
    }

    // 双重检查单例
    private static VideoPlayerDBHelper instance;
    public static VideoPlayerDBHelper getInstance() {
        if(instance == null) {
            synchronized (VideoPlayerDBHelper.class) {
                if(instance == null) {
                    instance = new VideoPlayerDBHelper();
                }
            }
        }

        return instance;
    }

}
