package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance (CSJ / Pangle) ad SDK, which can't be had here: the scene a video is
 * shown in.
 */
public interface TTAdConstant {

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
