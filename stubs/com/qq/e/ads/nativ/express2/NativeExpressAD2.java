package com.qq.e.ads.nativ.express2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: the template ad (v2) loader.
 * loadAd answers later on the main thread: onNoAD when there is no pos id, else onLoadSuccess with
 * the ads asked for (at least one). The placeholder takes the size its container gives it and
 * plays no video.
 */
public class NativeExpressAD2 {

    private final Activity activity;
    private final String posId;
    private final AdLoadListener listener;

    public NativeExpressAD2(Activity activity, String posId, AdLoadListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAdSize(int widthDp, int heightDp) {
    }

    public void setVideoOption2(VideoOption2 option) {
    }

    public void loadAd(int count) {
        AdPlaceholder.post(() -> {
            AdError error = AdError.forPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeExpressADData2> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeExpressADData2(activity));
            }
            listener.onLoadSuccess(ads);
        });
    }

    public interface AdLoadListener {
        void onNoAD(AdError error);

        void onLoadSuccess(List<NativeExpressADData2> ads);
    }
}
