/*
 * Popup that shows an award label drifting upward and dismisses itself after a fixed delay.
 * Constructing it inflates the layout and starts the label's upward slide at once. showPop places
 * it above an anchor view and schedules dismiss after the same 1500 ms, so the popup closes as the
 * slide ends. startAnimation is a separate helper that slides any view up 40 dp and then removes
 * it from its parent.
 */
package com.sytatra.duoyou.view.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.sytatra.duoyou.R;

public class AwardPopWindow extends PopupWindow {
    private final Context context;
    /**
     * Milliseconds shared by the label slide and the auto-dismiss delay, so both finish together.
     */
    private final int duration = 1500;

    private final Handler handler = new Handler();

    public AwardPopWindow(Context context) {
        super();
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.charge_pop_charge_award_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView award_tv = view.findViewById(R.id.award_tv);
        // The slide starts in the constructor, before the popup is shown; with one target value it
        // animates from the current translation to -20 dp.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(award_tv, "translationY", -SizeUtils.dp2px(20));
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }

    public void dismissAuto() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public static void showPop(Activity activity, View anchorView) {
        AwardPopWindow popWindow = new AwardPopWindow(activity);
        // Example at density 2 with a 200 x 100 px anchor: x = 100 - 50 = 50, y = -100 - 90 =
        // -190, so the popup sits above the anchor.
        popWindow.showAsDropDown(anchorView,
                anchorView.getWidth()/2 - SizeUtils.dp2px(25),
                -anchorView.getHeight() - SizeUtils.dp2px(45),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        popWindow.dismissAuto();
    }

    public static void startAnimation(View anchorView, int duration) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(anchorView, "translationY", -SizeUtils.dp2px(40));
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The view must still be attached to a ViewGroup when the slide ends, or the cast
                // or removeView fails.
                ViewGroup rootView = (ViewGroup) anchorView.getParent();
                rootView.removeView(anchorView);
            }
        });
        objectAnimator.start();
    }

}
