// Stand-in for FrameAnimation's FrameAnimationView: shows the images of an assets folder in turn
// (by file name), one every frame interval, stretched to the view (FIT_XY).
package com.yuyashuai.frameanimation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class FrameAnimationView extends View {
    private int frameInterval = 42;
    private boolean restoreEnable;
    private FrameAnimation.ScaleType scaleType = FrameAnimation.ScaleType.FIT_XY;
    private FrameAnimation.RepeatMode repeatMode = FrameAnimation.RepeatMode.ONCE;
    private String folder;
    private String[] frames = new String[0];
    private int index;
    private boolean playing;
    private Bitmap bitmap;
    private final Rect dst = new Rect();
    private final Runnable next = this::nextFrame;

    public FrameAnimationView(Context context) {
        super(context);
    }

    public FrameAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFrameInterval(int ms) {
        frameInterval = ms;
    }

    /** Whether onResume goes on from the frame shown at onPause (else from the first frame). */
    public void setRestoreEnable(boolean enable) {
        restoreEnable = enable;
    }

    public FrameAnimation.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(FrameAnimation.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public FrameAnimation.RepeatMode getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(FrameAnimation.RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void playAnimationFromAssets(String assetsFolder) {
        folder = assetsFolder;
        try {
            frames = getContext().getAssets().list(assetsFolder);
        } catch (IOException e) {
            frames = null;
        }
        if (frames == null) frames = new String[0];
        Arrays.sort(frames);
        index = 0;
        start();
    }

    public void onPause() {
        removeCallbacks(next);
    }

    public void onResume() {
        if (!playing) return;
        if (!restoreEnable) index = 0;
        start();
    }

    private void start() {
        playing = frames.length > 0;
        removeCallbacks(next);
        if (playing) nextFrame();
    }

    private void nextFrame() {
        if (index >= frames.length) {
            if (repeatMode != FrameAnimation.RepeatMode.INFINITE) {
                playing = false;
                return;
            }
            index = 0;
        }
        try (InputStream in = getContext().getAssets().open(folder + "/" + frames[index])) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.w("FrameAnimationView", "frame " + frames[index], e);
        }
        index++;
        invalidate();
        postDelayed(next, frameInterval);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}
