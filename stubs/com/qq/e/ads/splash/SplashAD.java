package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import adstub.AdPlaceholder;

/**
 * Stand-in for the Tencent (GDT) ad SDK, which can't be had here: a splash ad. fetchAndShowIn
 * answers later on the main thread: onNoAD when there is no pos id, else onADLoaded, then it puts a
 * plain placeholder in the container (onADPresent, onADExposure) and counts down, one onADTick a
 * second; it ends with onADDismissed when the count reaches zero (the placeholder is removed) or
 * when its close control skips it. A tap on it reports onADClicked. The placeholder answers at
 * once, so the fetch delay is never reached.
 */
public class SplashAD {

    private static final long COUNTDOWN_MS = 3000;
    private static final long TICK_MS = 1000;

    private final String posId;
    private final SplashADListener listener;
    private View block;
    private boolean ended;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdPlaceholder.post(() -> {
            AdError error = AdError.forPosId(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + COUNTDOWN_MS);
            block = AdPlaceholder.showIn(container, listener::onADClicked, this::end);
            listener.onADPresent();
            listener.onADExposure();
            tick(COUNTDOWN_MS);
        });
    }

    private void tick(long left) {
        if (ended) {
            return;
        }
        if (left <= 0) {
            AdPlaceholder.remove(block);
            end();
            return;
        }
        listener.onADTick(left);
        AdPlaceholder.postDelayed(() -> tick(left - TICK_MS), TICK_MS);
    }

    private void end() {
        if (!ended) {
            ended = true;
            listener.onADDismissed();
        }
    }
}
