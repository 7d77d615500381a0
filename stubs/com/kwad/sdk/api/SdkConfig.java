package com.kwad.sdk.api;

/** Stand-in for the Kuaishou SDK init settings (the real SDK is not available here). */
public class SdkConfig {
    final String appId;
    final String appName;
    final boolean showNotification;

    private SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        showNotification = b.showNotification;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean showNotification;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
