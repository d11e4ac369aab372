package com.sytatra.duoyou.utils.video_render.util;

import android.view.View;
import android.view.ViewGroup;

public class TikUtils {

    public static void removeViewFormParent(View view) {
        // Does nothing for a null view or one without a ViewGroup parent, so it can be called
        // before re-adding any view.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
