// Stand-in for Pangle's TTAdSdk entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager manager;

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager(config);
        Log.i("TTAdSdk", "init " + config.appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
