// Stand-in for DKPlayer's log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

public class L {
    public static void e(String msg) {
        Log.e("DKPlayer", msg);
    }
}
