// Stand-in for Kuaishou's KsAdSDK entry point; pause/resume act on the content page on screen.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();
    static KsContentPage current;

    public static void init(Context context, SdkConfig config) {
        Log.i("KsAdSDK", "init " + config.appId + " " + config.appName);
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static void pauseCurrentPlayer() {
        if (current != null) current.setPlaying(false);
    }

    public static void resumeCurrentPlayer() {
        if (current != null) current.setPlaying(true);
    }
}
