// Stand-in for DKPlayer's BaseVideoController: passes the player's states to its components and,
// while playing, the progress once a second and at the end of the clip.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class BaseVideoController extends FrameLayout {
    private final Set<IControlComponent> components = new LinkedHashSet<>();
    private VideoView<?> player;
    private ControlWrapper wrapper;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) return;
            int d = player.getDuration(), p = player.getCurrentPosition();
            for (IControlComponent c : components) c.setProgress(d, p);
            if (p < d) handler.postDelayed(this, Math.min(1000, d - p));
            else if (player.isLooping()) handler.postDelayed(this, 1);
            else player.complete();
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    /**
     * Always false in this stub; DKPlayer's controller returns true on a mobile network unless
     * playback on mobile data has been allowed.
     */
    public boolean showNetWarning() {
        return false;
    }

    public void setMediaPlayer(VideoView<?> player) {
        this.player = player;
        wrapper = new ControlWrapper(player, this);
        for (IControlComponent c : components) c.attach(wrapper);
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.add(component);
        if (wrapper != null) component.attach(wrapper);
        if (!isPrivate) addView(component.getView());
    }

    public void removeControlComponent(IControlComponent component) {
        components.remove(component);
        removeView(component.getView());
    }

    public void startProgress() {
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void setPlayState(int playState) {
        if (playState != VideoView.STATE_PLAYING) handler.removeCallbacks(progress);
        for (IControlComponent c : components) c.onPlayStateChanged(playState);
    }
}
