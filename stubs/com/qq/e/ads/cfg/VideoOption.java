package com.qq.e.ads.cfg;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: video play options. The
 * placeholder ads play no video, so the options are accepted and have nothing to act on.
 */
public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
