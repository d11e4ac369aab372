/*
 * Callbacks for pager setup finishing, a page being released, and a page being selected.
 */
package com.sytatra.duoyou.utils.video_render.listener;

public interface OnViewPagerListener {
    void onInitComplete();
    void onPageRelease(boolean isNext, int position);
    void onPageSelected(int position, boolean isBottom);
}
