package com.dorvanor.sdk;

import com.dorvanor.sdk.util.AdLog;

/** Stand-in for the BXM SDK's app-native base: hears how the reward video the app plays for it went. */
public class BDAdvanceBaseAppNative {
    public void onADLoad() { AdLog.debug("appNative onADLoad"); }

    public void onError(int code) { AdLog.debug("appNative onError " + code); }

    public void onVideoComplete() { AdLog.debug("appNative onVideoComplete"); }

    public void onReward() { AdLog.debug("appNative onReward"); }

    public void onADClose() { AdLog.debug("appNative onADClose"); }

    public void onADClick() { AdLog.debug("appNative onADClick"); }
}
