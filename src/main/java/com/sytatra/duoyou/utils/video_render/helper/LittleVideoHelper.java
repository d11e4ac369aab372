/*
 * Holds one process-wide listener and forwards share, like and comment requests for a video to it.
 * Each request is silently ignored while no listener is registered.
 */
package com.sytatra.duoyou.utils.video_render.helper;

import com.sytatra.duoyou.utils.video_render.bean.TiktokBean;

public class LittleVideoHelper {
    private static volatile LittleVideoHelper helper;

    public static LittleVideoHelper getInstance() {
        if (helper == null) {
            helper = new LittleVideoHelper();
        }
        return helper;
    }

    private OnVideoOperateListener mVideoOperateListener;

    /**
     * Only one listener is kept; registering replaces any earlier one.
     */
    public void registerShareCallback(OnVideoOperateListener operateListener) {
        mVideoOperateListener = operateListener;
    }

    public void share(TiktokBean data) {
        if (mVideoOperateListener != null) {
            mVideoOperateListener.videoShare(data);
        }
    }

    public void videoLike(TiktokBean data) {
        if (mVideoOperateListener != null) {
            mVideoOperateListener.videoLike(data);
        }
    }

    public void videoComment(TiktokBean data, boolean isInput) {
        if (mVideoOperateListener != null) {
            mVideoOperateListener.videoComment(data, isInput);
        }
    }

    /**
     * Nulling helper makes the next getInstance build a fresh object, while old references reach
     * one with no listener.
     */
    public void unRegisterCallback() {
        mVideoOperateListener = null;
        helper = null;
    }

    public interface OnVideoOperateListener {
        void videoShare(TiktokBean data);

        void videoLike(TiktokBean data);

        void videoComment(TiktokBean data, boolean isInput);
    }
}
