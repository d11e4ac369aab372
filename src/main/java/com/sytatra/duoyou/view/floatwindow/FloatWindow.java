package com.sytatra.duoyou.view.floatwindow;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 tag 管理的悬浮窗:显示在页面的窗口最上层(顶部),不可拖动;设置了桌面显示的作为悬浮窗留在桌面上
 */
public class FloatWindow {

    /**
     * Maps tag to window. Building again with the same tag replaces the entry without hiding the
     * old window.
     */
    private static final Map<String, IFloatWindow> WINDOWS = new HashMap<>();

    /**
     * Each window gets its WindowManager from the Activity passed to show().
     */
    public static Builder with(Context context) {
        return new Builder();
    }

    public static IFloatWindow get(String tag) {
        return WINDOWS.get(tag);
    }

    /**
     * Detaches the view if it is shown. Unknown tags are ignored.
     */
    public static void destroy(String tag) {
        IFloatWindow window = WINDOWS.remove(tag);
        if (window != null) {
            window.hide();
        }
    }

    public static class Builder {
        private View view;
        private int width;
        private int height;
        private String tag;
        private boolean desktopShow;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * 0 为铺满宽度
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The arguments have no effect; windows stay where they are placed.
         */
        public Builder setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            return this;
        }

        /**
         * The arguments have no effect; windows stay where they are placed.
         */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public Builder setDesktopShow(boolean desktopShow) {
            this.desktopShow = desktopShow;
            return this;
        }

        public void build() {
            // A width of 0 or less becomes MATCH_PARENT. Height is used as given.
            WINDOWS.put(tag, new Window(view, width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height, desktopShow));
        }
    }

    private static class Window implements IFloatWindow {
        private final View view;
        private final int width;
        private final int height;
        private final boolean desktopShow;
        private WindowManager windowManager;

        Window(View view, int width, int height, boolean desktopShow) {
            this.view = view;
            this.width = width;
            this.height = height;
            this.desktopShow = desktopShow;
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void show(Activity activity) {
            // Already shown, so a second show() is ignored until hide().
            if (windowManager != null) {
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Only TOP is set, so a narrower window is centred horizontally.
            params.gravity = Gravity.TOP;
            windowManager = activity.getWindowManager();
            if (desktopShow) { // 应用的窗口不随页面关闭而消失
                // The overlay type needs the draw-over-other-apps permission. Before Android O the
                // type is TYPE_PHONE.
                params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
                windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            // The view must later be removed through this same manager, which is why it is kept in
            // the field.
            windowManager.addView(view, params);
        }

        @Override
        public void hide() {
            if (windowManager != null) {
                windowManager.removeView(view);
                // Cleared so that show() can add the view again.
                windowManager = null;
            }
        }
    }
}
