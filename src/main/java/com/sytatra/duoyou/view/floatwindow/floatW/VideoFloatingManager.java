/*
 * Singleton that builds, shows, hides and tears down one tagged floating window through the
 * FloatWindow library. initFloatingBall must run first: it inflates a layout, registers the window
 * under a fixed tag and sets isInited, and show, hide and destroy all return at once until that
 * flag is set. Showing looks the window up by tag and shows it only while the activity behind its
 * view is still alive. destroy clears the handler and popup fields, drops the singleton and
 * removes the tagged window.
 */
package com.sytatra.duoyou.view.floatwindow.floatW;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.PopupWindow;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.view.floatwindow.FloatWindow;
import com.sytatra.duoyou.view.floatwindow.IFloatWindow;

import org.xutils.common.util.DensityUtil;

public class VideoFloatingManager {

    /**
     * Key for the window in FloatWindow's registry; init, show, hide and destroy all look it up by
     * this value.
     */
    private String mTag = "videoFloatingManager";
    private String mVideoId;

    private int mStyleCss;

    private PopupWindow popupWindow;
    private Handler handler;
    private Runnable runnable;

    private static VideoFloatingManager instance;

    private int interactionAdCount = 5;

    public boolean isInited = false;

    private VideoFloatingManager() {
    }

    public static VideoFloatingManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a manager.
        if (instance == null) {
            synchronized (VideoFloatingManager.class) {
                if (instance == null) {
                    instance = new VideoFloatingManager();
                }
            }
        }
        return instance;
    }

    public void initFloatingBall(Activity activity) {
        // A window already registered under this tag makes the call a no-op, so repeated calls
        // never register a second one and isInited keeps its earlier value.
        if (FloatWindow.get(mTag) != null) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.charge_lay_toast_battery_info, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        FloatWindow.with(activity)
                .setView(view)
                .setWidth(0)//设置悬浮控件宽高
                .setHeight(DensityUtil.dip2px(70))
                .setTag(mTag)
                .setMoveType(3, 0, 0)
                .setMoveStyle(500, new BounceInterpolator())
                .setDesktopShow(true)//设置是否需要在桌面显示
                .build();
        isInited = true;
    }

    public void showFloatingBall() {
        if (!isInited) {
            return;
        }
        IFloatWindow iFloatWindow = FloatWindow.get(mTag);
        if (iFloatWindow != null) {
            View view = iFloatWindow.getView();
            if (view != null) {
                // The cast holds because initFloatingBall inflated the view from the activity's
                // own layout inflater; a finishing activity is skipped so nothing is shown over
                // it.
                Activity activity = (Activity)view.getContext();
                if (activity != null && !activity.isFinishing()) {
                    iFloatWindow.show(activity);
                }
            }
        }
    }

    public void hideFloatingBall() {
        if (!isInited) {
            return;
        }
        try {
            IFloatWindow iFloatWindow = FloatWindow.get(mTag);
            if (iFloatWindow != null) {
                iFloatWindow.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        if (!isInited) {
            return;
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        runnable = null;
        // After this, getInstance builds a new manager with isInited false, so initFloatingBall
        // must run again before show or hide do anything.
        instance = null;
        try {
            FloatWindow.destroy(mTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
