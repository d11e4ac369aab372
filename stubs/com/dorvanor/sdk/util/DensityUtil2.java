package com.dorvanor.sdk.util;

import android.content.Context;

/** Stand-in for the BXM SDK's density helper. */
public class DensityUtil2 {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
