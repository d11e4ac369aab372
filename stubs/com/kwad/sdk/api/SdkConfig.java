// Stand-in for Kuaishou's SdkConfig and its builder.
package com.kwad.sdk.api;

public class SdkConfig {
    public final String appId;
    public final String appName;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        private String appId;
        private String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * Ignored here, like debug below; Kuaishou's builder keeps both settings.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
