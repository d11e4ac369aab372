package com.sytatra.duoyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.smtt.sdk.WebView;

/**
 * 网页滚动时不让外层(下拉刷新)拦截手势
 */
public class MyWebView extends WebView {

    private ViewGroup viewGroup;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewGroup != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture, at ACTION_DOWN. If the page is already scrolled down, the
            // parent may not intercept, so dragging down scrolls the page instead of refreshing.
            viewGroup.requestDisallowInterceptTouchEvent(getWebScrollY() > 0);
        }
        return super.dispatchTouchEvent(ev);
    }
}
