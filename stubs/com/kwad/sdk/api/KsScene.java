package com.kwad.sdk.api;

import java.util.Map;

/** Stand-in for a Kuaishou ad request (position id and requested shape); the real SDK is not available here. */
public class KsScene {
    final long posId;
    final int screenOrientation;
    final int width;
    final int height;
    final int adNum;
    final Map<String, String> rewardCallbackExtraData;

    private KsScene(Builder b) {
        posId = b.posId;
        screenOrientation = b.screenOrientation;
        width = b.width;
        height = b.height;
        adNum = b.adNum;
        rewardCallbackExtraData = b.rewardCallbackExtraData;
    }

    public static class Builder {
        private final long posId;
        private int screenOrientation;
        private int width;
        private int height;
        private int adNum = 1;
        private Map<String, String> rewardCallbackExtraData;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder screenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            this.rewardCallbackExtraData = data;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
