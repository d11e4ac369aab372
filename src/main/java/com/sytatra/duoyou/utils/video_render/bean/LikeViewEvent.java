package com.sytatra.duoyou.utils.video_render.bean;

/**
 * 带 videoId:当前播放的视频;不带:点赞
 */
public class LikeViewEvent {

    private String videoId;

    /**
     * Leaves videoId null, which marks the event as a like.
     */
    public LikeViewEvent() {
    }

    public LikeViewEvent(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
