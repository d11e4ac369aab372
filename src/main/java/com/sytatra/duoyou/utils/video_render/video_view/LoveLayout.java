/*
 * Draws floating-heart animations over its own area. Each heart is a 20dp ImageView with a random
 * icon, placed at bottom centre. It fades and grows in for 500ms, then moves for 3000ms along a
 * random cubic Bézier curve to the top edge while fading out, and is removed when its animation
 * ends. Hearts are triggered by EventBus LikeViewEvent messages received while the view is
 * attached: an event carrying an id records the current video, and an event without one spawns
 * three hearts only if this layout's type is 1 and its own id matches the recorded one. Curve
 * points use the size stored in onMeasure.
 */
package com.sytatra.duoyou.utils.video_render.video_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.video_render.bean.LikeViewEvent;

import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoveLayout extends RelativeLayout {

    /**
     * One of these five drawables is picked at random for each heart.
     */
    private Drawable[] icons = new Drawable[5];
    private int mWidth;
    private int mHeight;
    private RelativeLayout.LayoutParams params;
    /**
     * One of these is picked at random for each heart's curve motion, so hearts move at different
     * paces along their paths.
     */
    private Interpolator[] interpolators = new Interpolator[4];
    /**
     * These start with different values, so no hearts appear until an event has recorded an id
     * equal to the one given through setVideoId.
     */
    private String currentVideoId = "-1", videoId = "-2";
    private int videoType;
    /**
     * Gap between the bottom edge and each heart's starting y in getPointFs.
     */
    private int layoutParams_bottomMargin = SizeUtils.dp2px(5f);

    public LoveLayout(Context context) {
        super(context);
        initView();
    }

    public LoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoveLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        icons[0] = getResources().getDrawable(R.drawable.video_icon_heart_one);
        icons[1] = getResources().getDrawable(R.drawable.video_icon_heart_two);
        icons[2] = getResources().getDrawable(R.drawable.video_icon_heart_three);
        icons[3] = getResources().getDrawable(R.drawable.video_icon_heart_four);
        icons[4] = getResources().getDrawable(R.drawable.video_icon_heart_five);
        interpolators[0] = new AccelerateDecelerateInterpolator();//先加速再减速
        interpolators[1] = new AccelerateInterpolator();//加速
        interpolators[2] = new DecelerateInterpolator();//减速
        interpolators[3] = new LinearInterpolator();//匀速
        int size = SizeUtils.dp2px(20);
        // A single LayoutParams instance is shared by every heart. It places the icon
        // bottom-centred until the curve animation moves it with setX/setY, and its width and
        // height serve as the icon size in getPointFs.
        params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void registerEventBus() {
        EventBusUtils.register(this);
    }

    public void unregisterEventBus() {
        EventBusUtils.unRegister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing only while attached means a detached layout receives no like events; the
        // detach callback undoes this before the base class runs.
        registerEventBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterEventBus();
        super.onDetachedFromWindow();
    }

    /**
     * Delivered on the main thread, so addLoveView can add child views directly. Example: an event
     * with id "42" sets currentVideoId to "42"; a later event with an empty id then spawns three
     * hearts only in a type-1 layout whose setVideoId was "42".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void like(LikeViewEvent event) {
        if (videoType != 1) return;
        String videoId = event.getVideoId();
        if (StringUtils.isEmpty(videoId)) {
            if (currentVideoId.equals(this.videoId)) {
                for (int i = 0; i < 3; i++) {
                    addLoveView();
                }
            }
        } else {
            currentVideoId = videoId;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes feed the curve points in getPointFs, so hearts must not be added before the
        // first measure pass.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }

    /**
     * 在点赞的时候添加view
     */
    public void addLoveView() {
        // A fresh ImageView per heart lets several hearts be on screen at once; each one removes
        // itself when its whole animation set ends, so the child count does not keep growing.
        final ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(params);
        iv.setImageDrawable(icons[new Random().nextInt(icons.length)]);
        addView(iv);
        AnimatorSet animatorSet = getAnimatorSet(iv);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(iv);
            }
        });
        animatorSet.start();
    }

    /**
     * 组合动画 先执行提供view显示的动画 然后再执行贝塞尔曲线动画
     */
    private AnimatorSet getAnimatorSet(ImageView iv) {
        //1.让心由小变大
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", 0.3f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(iv, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iv, "scaleY", 0.2f, 1f);

        // Phase one runs alpha 0.3→1 and scale 0.2→1 together for 500ms; playSequentially below
        // starts the 3000ms curve only after it, giving 3500ms per heart.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(500);

        //2.根据贝塞尔曲线来计算心的轨迹
        ValueAnimator bzierAnimator = getBzierAnimator(iv);

        //组合动画
        AnimatorSet allAnimatorSet = new AnimatorSet();
        //先执行对组里面的动画 再执行bzierAnimator动画
        allAnimatorSet.playSequentially(animatorSet, bzierAnimator);
        allAnimatorSet.setTarget(iv);
        return allAnimatorSet;
    }

    /**
     * 动画的估值器
     */
    static class BasEvaluator implements TypeEvaluator<PointF> {
        private PointF controlPoint1;
        private PointF controlPoint2;

        public BasEvaluator(PointF controlPoint1, PointF controlPoint2) {
            this.controlPoint1 = controlPoint1;
            this.controlPoint2 = controlPoint2;
        }

        @Override
        public PointF evaluate(float t, PointF startValue,
                               PointF endValue) {
            // Cubic Bézier point for fraction t: the start and end weigh (1-t)^3 and t^3, and the
            // two control points weigh 3t(1-t)^2 and 3t^2(1-t), so the four weights always sum to
            // 1. At t=0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so the midpoint is pulled
            // toward the control points.
            PointF point = new PointF();
            point.x = startValue.x * (1 - t) * (1 - t) * (1 - t) +
                    3 * controlPoint1.x * t * (1 - t) * (1 - t) +
                    3 * controlPoint2.x * t * t * (1 - t) +
                    endValue.x * t * t * t;

            point.y = startValue.y * (1 - t) * (1 - t) * (1 - t) +
                    3 * controlPoint1.y * t * (1 - t) * (1 - t) +
                    3 * controlPoint2.y * t * t * (1 - t) +
                    endValue.y * t * t * t;
            return point;
        }
    }


    /**
     * 贝塞尔曲线动画  估值器
     */
    private ValueAnimator getBzierAnimator(final ImageView iv) {
        // Indexes 0 and 3 are the animator's start and end values, and 1 and 2 are the evaluator's
        // fixed control points, so each heart's path is fixed when its animator is built.
        PointF[] pointFs = getPointFs(iv);
        ValueAnimator bzierAnimator = ValueAnimator.ofObject(new BasEvaluator(pointFs[1], pointFs[2]), pointFs[0], pointFs[3]);
        bzierAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // Positions are absolute, overriding the bottom-centre placement from the shared
                // LayoutParams; alpha then falls from 1 to 0 over the 3000ms.
                iv.setX(pointF.x);
                iv.setY(pointF.y);
                //直接设置alpha
                iv.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        bzierAnimator.setTarget(iv);
        bzierAnimator.setDuration(3000);
        bzierAnimator.setInterpolator(interpolators[new Random().nextInt(interpolators.length)]);//设置插值器，让path曲线运动有变化
        return bzierAnimator;
    }
    /**
     * 获取贝塞尔拟合点
     */
    private PointF[] getPointFs(ImageView iv) {
        PointF[] fs = new PointF[4];
        //起点
        int point_x = (mWidth - params.width) >> 1;
        fs[0] = new PointF();
        fs[0].x = point_x;
        fs[0].y = mHeight - params.height - layoutParams_bottomMargin;
        //第一个拟合点
        fs[1] = new PointF();
        // x is random in [0, mWidth - icon width); nextInt requires a positive bound, so the
        // layout must be wider than one icon. This first control point sits 2.5 icon heights above
        // the bottom.
        fs[1].x = new Random().nextInt(mWidth - params.width);
        fs[1].y = mHeight - params.height * 2.5f;
        //第二个拟合点
        fs[2] = new PointF();
        fs[2].x = new Random().nextInt(mWidth - params.width);
        // The second control point lies anywhere in the upper three quarters of the height.
        fs[2].y = new Random().nextInt(mHeight * 3 / 4);
        //终点
        fs[3] = new PointF();
        // The end point is on the top edge; with the numbers above, x is random in [0, 1080 - 510)
        // = [0, 570).
        fs[3].x = new Random().nextInt(mWidth - point_x);
        fs[3].y = 0;
        return fs;
    }

    /**
     * Reports every accessibility action as handled and never passes it on to RelativeLayout.
     */
    @Override
    public boolean performAccessibilityAction(int action, Bundle arguments) {
        return true;
    }

}
