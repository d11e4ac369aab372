/*
 * A control component drawn over each video. It shows a thumbnail, a play button and a bottom
 * progress bar, and turns touches into single taps (toggle play/pause) or double taps (a
 * LikeViewEvent plus a listener callback). The player drives it through attach, which must come
 * before any play state arrives, then through onPlayStateChanged and setProgress. Play states are
 * forwarded to a PlayStateListener along with extra codes worked out here: resume after a user
 * pause, near-end completion, five seconds played, and a one-time play-record upload once
 * checkPlayTime passes. Per-playthrough flags are re-armed whenever a position under one second is
 * reported.
 */
package com.sytatra.duoyou.utils.video_render.video_view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.blankj.utilcode.util.TimeUtils;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.video_render.bean.LikeViewEvent;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.L;

public class TikTokView extends FrameLayout implements IControlComponent {
    /**
     * A no-argument Handler binds to the looper of the constructing thread, so tap runnables run
     * on the UI thread; clickEvent clears its whole queue.
     */
    private final Handler handler = new Handler();
    private final ImageView thumb;
    private final ImageView mPlayBtn;
    private final ProgressBar mProgressBar;
    /**
     * The largest finger movement, in pixels, for a down/up pair to still count as a tap.
     */
    private final int mScaledTouchSlop;
    private PlayStateListener listener;
    private int mStartX;
    private int mStartY;
    private long downTime;
    private ControlWrapper mControlWrapper;
    /**
     * Taps collected in the current 300ms window; reset to 0 when the window's first runnable
     * runs.
     */
    private int clickCount;
    //是否点击暂停 此值为true代表需要点击事件回调
    private boolean click_pause;
    /**
     * Set once the play-record upload has been reported, which limits it to one call per
     * playthrough.
     */
    private boolean isLoaded;
    /**
     * canCallback gates the near-end completion callback and isCanShowDialog the five-second
     * callback; both start false and are armed when a position under 1000ms arrives.
     */
    private boolean canCallback = false;
    private boolean isCanShowDialog = false;
    private ImageView ivShareGif;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.video_lay_tiktok_controller, this, true);

        thumb = findViewById(R.id.iv_thumb);
        mPlayBtn = findViewById(R.id.play_btn);
        mProgressBar = findViewById(R.id.bottom_progress);

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * 单击切换播放/暂停
     */
    private void singleClick() {
        // click_pause is set only when this tap pauses playback, so the later resume is the one
        // reported in the special way in onPlayStateChanged.
        if (mControlWrapper == null) return;
        if (mControlWrapper.isPlaying()) {
            click_pause = true;
        }
        mControlWrapper.togglePlay();
    }

    public void setPlayStateListener(PlayStateListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the current playing state as paused by the user without toggling playback; it does
     * nothing before attach.
     */
    public void setPause(){
        if (mControlWrapper == null) return;
        if (mControlWrapper.isPlaying()) {
            click_pause = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                downTime = TimeUtils.getNowMills();
                // Returning true claims the gesture so ACTION_UP is delivered here; every other
                // action returns false.
                return true;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // Movement below the slop on both axes counts as a tap; any larger movement is
                // ignored.
                if (Math.abs(endX - mStartX) < mScaledTouchSlop && Math.abs(endY - mStartY) < mScaledTouchSlop) {
                    clickEvent();
                }
        }
        return false;
    }

    private void clickEvent() {
        clickCount++;
        // Each tap posts its own runnable, but the first one to run clears all pending ones and
        // resets the count. Example: taps at 0ms and 200ms leave clickCount at 2 when the first
        // runnable fires at 300ms, giving a double tap; a lone tap leaves 1 and toggles play.
        handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            singleClick();
                        } else if (clickCount >= 2) {
                            EventBusUtils.post(new LikeViewEvent());
                            if (listener != null) {
                                listener.onDoubleClick();
                            }
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;
                    }
                }, 300);
    }

    @Override
    public void attach(ControlWrapper wrapper) {
        mControlWrapper = wrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (listener != null) {
            // Playing right after a user pause is reported as 9, and the flag is cleared.
            if (playState == VideoView.STATE_PLAYING && click_pause) {
                // 点击暂停后恢复播放，回调点击状态
                listener.onPlayStateChanged(9);
                click_pause = false;
            } else {
                listener.onPlayStateChanged(playState);
            }
        }
        switch (playState) {
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                // Relies on attach having been called, since mControlWrapper is used here without
                // a null check.
                mControlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED " + hashCode());
                break;
            case VideoView.STATE_ERROR:
                L.e("STATE_ERROR " + hashCode());
                ToastHelper.showShort(getResources().getString(R.string.dkplayer_error_message));
                break;
            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE " + hashCode());
                // Idle shows the thumbnail again and empties the bar, ready for the next start.
                thumb.setVisibility(VISIBLE);
                resetProgress();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        L.e("onPlayerStateChanged " + playerState);
    }

    @Override
    public void setProgress(int duration, int position) {
        // A position under one second is treated as a fresh start and re-arms the completion and
        // five-second callbacks.
        if (position < 1000) {
            canCallback = true;
            isCanShowDialog = true;
        }
        // A zero duration would make the ratio below divide by zero, so the bar is emptied and
        // none of the later callbacks run.
        if (duration == 0) {
            mProgressBar.setProgress(0);
            return;
        }
        float pro = position * 1.0f / duration;
        // Example: duration 60000, position 30000 and a max of 100 give pro 0.5 and progress 50.
        int progress = (int) (mProgressBar.getMax() * pro);
        mProgressBar.setProgress(progress);
        if (position < 1000) {
            // This also lets the record upload fire again on a new playthrough.
            isLoaded = false;
        }
        // Near the end (over 99.5%) the completed state is sent once per playthrough.
        if (pro > 0.995 && canCallback) {
            // For a 60000ms video this fires past 59700ms; clearing the flag stops repeats until a
            // position under 1000ms re-arms it.
            canCallback = false;
            // 播放接近结束
            if (listener != null) {
                listener.onPlayStateChanged(VideoView.STATE_PLAYBACK_COMPLETED);
            }
        }
        if (isCanShowDialog) {
            if (position > 5000) {
                isCanShowDialog = false;
                // 播放超过5秒，通知可以弹窗
                if (listener != null) {
                    listener.onPlayStateChanged(12);
                }
            }
        }
        if (isLoaded) {
            return;
        }
        // After the upload is reported, the isLoaded check above skips this step until the
        // position drops under one second again.
        if (checkPlayTime(duration,position)) {
            isLoaded = true;
            if (listener != null) {
                listener.onPlayRecordUpload();
            }
        }
    }

    /**
     * 重置进度
     */
    public void resetProgress() {
        mProgressBar.setProgress(0);
    }

    /**
     * The minimum watch time before a play record counts: never before 7s; over 7s for videos
     * under 10s, over 10s for videos under 20s, otherwise over 15s. Example: with duration 15000,
     * position 9000 gives false and 10500 gives true; position 16000 gives true for any duration.
     */
    public boolean checkPlayTime(int duration,int currentTime) {
        if (currentTime < 7000) return false;
        if (duration < 10000 && currentTime > 7000) return true;
        if (duration < 20000 && currentTime > 10000) return true;
        if (currentTime > 15000) return true;
        return  false;
    }

    /**
     * onPlayStateChanged receives the player's states plus the codes added in this class;
     * onDoubleClick follows a double tap; onPlayRecordUpload fires once per playthrough.
     */
    public interface PlayStateListener {
        void onPlayStateChanged(int playerState);

        void onDoubleClick();

        void onPlayRecordUpload();
    }

    /**
     * Claims every accessibility action as handled without passing it on to FrameLayout.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return true;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
