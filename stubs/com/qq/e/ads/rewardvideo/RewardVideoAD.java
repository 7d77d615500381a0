package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: a rewarded video. loadAD answers
 * later on the main thread: onError when there is no pos id, else onADLoad, then onVideoCached.
 * showAD puts a plain placeholder over the activity and reports onADShow and onADExpose; a tap on
 * it reports onADClick; its close control ends the video watched to the end: onVideoComplete,
 * onReward with a new transaction id ("transId"), then onADClose.
 */
public class RewardVideoAD {

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdPlaceholder.post(() -> {
            AdError error = AdError.forPosId(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            listener.onADLoad();
            AdPlaceholder.post(listener::onVideoCached);
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        AdPlaceholder.showOver(activity, listener::onADClick, () -> {
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            listener.onReward(reward);
            listener.onADClose();
        });
        AdPlaceholder.post(() -> {
            listener.onADShow();
            listener.onADExpose();
        });
    }
}
