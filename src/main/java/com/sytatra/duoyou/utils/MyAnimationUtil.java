/*
 * Starts looping or short decorative animations on Android views: endless spins, tilts, pulsing
 * scales, random vertical bobbing, a float-up that removes the view, and a brief wobble. Each
 * method acts only on the view passed in and keeps no state of its own. Most build a view
 * Animation and hand it to startAnimation, which replaces any animation already on that view.
 * startAnimation instead uses a property animator that really moves the view. clearAnimation stops
 * whatever these started.
 */
package com.sytatra.duoyou.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.blankj.utilcode.util.SizeUtils;

import java.util.Random;

public class MyAnimationUtil {

    /**
     * 旋转
     * @param view
     */
    public static void startRotateAnimation(View view) {
        // The default spin is one full turn every 20000 ms, forever.
        startRotateAnimation(view, 20000);
    }

    /**
     * 旋转
     * @param view
     */
    public static void startRotateAnimation(View view, int ms) {
        if (view == null) return;
        //旋转的方向(正向360度)、位置确定
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f
                , Animation.RELATIVE_TO_SELF, 0.5f
                , Animation.RELATIVE_TO_SELF, 0.5f);
        //动画匀速
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ms);
        //启动无限次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //动画最后的位置保持在最后
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        view.startAnimation(rotateAnimation);
    }

    /**
     * 倾斜
     * @param view
     * @param ms
     * @param x
     * @param y
     */
    public static void startRotateAnimation(View view, int ms, float x, float y) {
        if (view == null) return;
        // Clearing first drops any earlier animation, such as a running spin, before the tilt
        // starts.
        view.clearAnimation();
        // 正常旋转15度
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 15f
                , Animation.RELATIVE_TO_SELF, x
                , Animation.RELATIVE_TO_SELF, y);
        // 循环
        rotateAnimation.setInterpolator(new CycleInterpolator(0.5f));
        // CycleInterpolator(0.5f) maps progress t to sin(πt), which rises 0→1→0. Each pass
        // therefore tilts 0°→15°→0° about the fractional pivot (x, y) and ends where it started; x
        // = 0.5, y = 1 would rock around the bottom centre.
        rotateAnimation.setDuration(ms);
        //启动无限次数
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        //动画最后的位置保持在最后
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(300);
        view.startAnimation(rotateAnimation);
    }

    public static void startAnimation(final View tar, int duration){
        // Animates translationY to 40 dp above the layout position, since a negative value is up,
        // easing in and out.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(tar, "translationY", -SizeUtils.dp2px(40));
        moveAnimator.setDuration(duration);
        moveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        moveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On finish the tag is cleared and the view is removed from its parent, so a view
                // passed here is discarded after one float-up.
                tar.setTag(null);
                ((ViewGroup) tar.getParent()).removeView(tar);
            }
        });
        moveAnimator.start();
    }

    public static void clearAnimation(View view) {
        if (view == null) return;
        Animation animation = view.getAnimation();
        if (animation != null) {
            // Fill-after is turned off first so the view is not held in the animation's last
            // transform once cleared.
            animation.setFillAfter(false);
        }
        view.clearAnimation();
    }

    public static void startScaleAnimation(View view) {
        // Passing -1 for both bounds selects the defaults 0.9 and 1.05 below.
        startScaleAnimation(view, -1, -1);
    }

    public static void startScaleAnimation(final View view, final float minValue, final float maxValue) {
        // 放大缩小
        if (view == null) return;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any bound that is zero or negative falls back to a default, e.g. (0, 1.2) scales
                // between 0.9 and 1.2.
                float min = (minValue > 0) ? minValue : 0.9f;
                float max = (maxValue > 0) ? maxValue : 1.05f;
                // Size is read in the runnable, 200 ms after the call. Before layout, getWidth and
                // getHeight return 0 and the pivot would sit at the top-left corner.
                float x = view.getWidth() / 2.0f;
                float y = view.getHeight() / 2.0f;
                // These pivot floats are pixel coordinates, here the centre; with the 0.5 cycle
                // each 1000 ms pass goes min→max→min.
                ScaleAnimation s = new ScaleAnimation(min, max, min, max, x, y);
                s.setInterpolator(new CycleInterpolator(0.5f));
                s.setDuration(1000);
                s.setRepeatCount(Animation.INFINITE);
                s.setStartOffset(10);
                view.startAnimation(s);
            }
        }, 200);
    }

    public static void startScaleAnimation(final View view, final float minValue, final float maxValue, final int count) {
        // 放大缩小
        if (view == null) return;
        float min = (minValue > 0) ? minValue : 0.9f;
        float max = (maxValue > 0) ? maxValue : 1.05f;
        // Size is read at call time here, so this variant expects a view that is already laid out.
        float x = view.getWidth() / 2.0f;
        float y = view.getHeight() / 2.0f;
        ScaleAnimation s = new ScaleAnimation(min, max, min, max, x, y);
        s.setInterpolator(new CycleInterpolator(0.5f));
        s.setDuration(500);
        // count counts repeats after the first play, so count = 2 gives three 500 ms pulses.
        s.setRepeatCount(count);
        s.setStartOffset(50);
        view.startAnimation(s);
    }

    public static void startScaleAnimationAdContain(final View view) {

    }

    public static void startTranAnimation(final View view) {
        startTranAnimation(view, 0.4f, 0.25f);
    }

    public static void startTranAnimation(final View view, float range, float offset) {
        // Picks a random end offset in [-offset, range - offset) as a fraction of the view's
        // height. With the defaults 0.4 and 0.25 the range is [-0.25, 0.15); e.g. nextFloat 0.5
        // gives -0.05, a lift of 5%.
        float endOffset = new Random().nextFloat() * range - offset;
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, endOffset);
        translateAnimation.setDuration(2000);
        // The half cycle moves the view out and back to its start within 2000 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(0.5f));
        view.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束之后重新开启
                startTranAnimation(view, range, offset);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void startRotate(final View tar) {
        tar.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = tar.getWidth();
                int height = tar.getHeight();
                // Swings -5°→5°→-5° about the centre in pixels, with half width and height taken
                // by shift. Two repeats make three 1200 ms swings, 3600 ms in all.
                RotateAnimation rotateAnimation = new RotateAnimation(-5, 5,width >> 1,height >> 1);
                rotateAnimation.setRepeatCount(2);
                rotateAnimation.setDuration(1200);
                rotateAnimation.setInterpolator(new CycleInterpolator(0.5f));
                tar.startAnimation(rotateAnimation);
            }
        }, 50);
    }
}
