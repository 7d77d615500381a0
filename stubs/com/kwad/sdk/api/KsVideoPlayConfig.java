package com.kwad.sdk.api;

/** Stand-in for the Kuaishou full-screen video play settings (the real SDK is not available here). */
public class KsVideoPlayConfig {
    final boolean showLandscape;
    /**
     * Only showLandscape is read here. This sound flag has no effect because no video plays,
     * unlike the Kuaishou SDK, where it sets the video's sound.
     */
    final boolean videoSoundEnable;

    private KsVideoPlayConfig(Builder b) {
        showLandscape = b.showLandscape;
        videoSoundEnable = b.videoSoundEnable;
    }

    public static class Builder {
        private boolean showLandscape;
        private boolean videoSoundEnable = true;

        public Builder showLandscape(boolean showLandscape) {
            this.showLandscape = showLandscape;
            return this;
        }

        public Builder videoSoundEnable(boolean videoSoundEnable) {
            this.videoSoundEnable = videoSoundEnable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig(this);
        }
    }
}
