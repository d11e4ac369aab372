// Stand-in for DKPlayer's VideoView: a player view that decodes nothing. It goes through the
// player states (preparing, prepared, playing, paused, idle) and reports each to its controller;
// every clip is taken to last CLIP_MS: a looping one starts again after its end, another completes.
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
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int CLIP_MS = 15_000;

    private BaseVideoController controller;
    private String url;
    private int state = STATE_IDLE;
    private long playedMs;
    private long playingSince;
    private boolean looping;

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
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isLooping() {
        return looping;
    }

    /**
     * The scale type is ignored in this stub, which renders no picture; DKPlayer's VideoView hands
     * it to its render view.
     */
    public void setScreenScaleType(int type) {
    }

    public void start() {
        if (state == STATE_PLAYBACK_COMPLETED) state = STATE_IDLE;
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
        return state >= STATE_PREPARED ? CLIP_MS : 0;
    }

    /** A looping clip shows its end (CLIP_MS) before it starts again. */
    public int getCurrentPosition() {
        long t = state == STATE_PLAYING ? playedMs + SystemClock.uptimeMillis() - playingSince : playedMs;
        return (int) (!looping ? Math.min(t, CLIP_MS) : t == 0 ? 0 : (t - 1) % CLIP_MS + 1);
    }

    /** Called at the end of a clip that does not loop. */
    public void complete() {
        playedMs = CLIP_MS;
        setState(STATE_PLAYBACK_COMPLETED);
    }

    private void setState(int s) {
        state = s;
        if (controller != null) controller.setPlayState(s);
    }
}
