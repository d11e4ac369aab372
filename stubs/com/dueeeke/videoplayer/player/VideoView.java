// Stand-in for DKPlayer's VideoView: a player view that decodes nothing. It goes through the
// player states (preparing, prepared, playing, paused, idle) and reports each to its controller;
// the position is the time spent playing, the duration is unknown (0).
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private BaseVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private long playedMs;
    private long playingSince;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        controller.setMediaPlayer(this);
        addView(controller, new LayoutParams(-1, -1));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
    }

    public void setScreenScaleType(int type) {
    }

    public void start() {
        if (state == STATE_PAUSED) {
            resume();
            return;
        }
        if (state != STATE_IDLE && state != STATE_ERROR) return;
        if (url == null || url.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        playedMs = 0;
        setState(STATE_PREPARING);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (state != STATE_PREPARING) return;
            setState(STATE_PREPARED);
            playingSince = SystemClock.uptimeMillis();
            setState(STATE_PLAYING);
        });
    }

    public void pause() {
        if (state != STATE_PLAYING) return;
        playedMs = getCurrentPosition();
        setState(STATE_PAUSED);
    }

    public void resume() {
        if (state != STATE_PAUSED) return;
        playingSince = SystemClock.uptimeMillis();
        setState(STATE_PLAYING);
    }

    public void release() {
        playedMs = 0;
        setState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPosition() {
        return (int) (state == STATE_PLAYING ? playedMs + SystemClock.uptimeMillis() - playingSince : playedMs);
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.setPlayState(s);
    }
}
