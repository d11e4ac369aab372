// Stand-in for TopOn (AnyThink) ATSDK: start-up calls, plus the switch and main-thread posting the stand-in ads share.
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class ATSDK {
    /** Tests set this to make every TopOn request fail with "no fill". */
    public static boolean noFill;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context, String appId, String appKey) {
        Log.i("ATSDK", "init " + appId);
    }

    public static void integrationChecking(Context context) {
    }

    /**
     * Does nothing in this stub; in TopOn the call turns on the SDK's debug logging.
     */
    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setChannel(String channel) {
        Log.i("ATSDK", "channel " + channel);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    /** The plain view that stands where an ad would be drawn. */
    public static TextView placeholder(Context context, String label) {
        TextView v = new TextView(context);
        v.setText(label);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(Color.LTGRAY);
        return v;
    }

    public static AdError noFillError() {
        return new AdError("4001", "no fill");
    }
}
