package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: video options of a template ad
 * (v2). The placeholder plays no video, so the options have nothing to act on.
 */
public class VideoOption2 {

    private VideoOption2() {
    }

    public enum AutoPlayPolicy {
        WIFI
    }

    public static class Builder {
        public Builder setAutoPlayPolicy(AutoPlayPolicy policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setMaxVideoDuration(int seconds) {
            return this;
        }

        public Builder setMinVideoDuration(int seconds) {
            return this;
        }

        public VideoOption2 build() {
            return new VideoOption2();
        }
    }
}
