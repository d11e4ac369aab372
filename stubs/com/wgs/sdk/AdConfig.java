package com.wgs.sdk;

/** Stand-in for the BXM (wgs) SDK's view config; the stand-in views take no options. */
public class AdConfig {
    public static class AdConfigBuilder {
        public AdConfig build() { return new AdConfig(); }
    }
}
