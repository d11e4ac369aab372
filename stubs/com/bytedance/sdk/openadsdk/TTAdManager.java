// Stand-in for Pangle's TTAdManager: the configured SDK handle.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public final TTAdConfig config;

    TTAdManager(TTAdConfig config) {
        this.config = config;
    }
}
