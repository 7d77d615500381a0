package adstub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in helper shared by the ad-network stand-ins in stubs/ (no real ad network can be had here):
 * the plain placeholder that a shown ad puts on screen, one solid block with the word AD and a close
 * control, and the main-thread post that the networks answer through.
 */
public final class AdPlaceholder {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdPlaceholder() {
    }

    /** Runs r later on the main thread, as an ad network answers a load. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MAIN.postDelayed(r, delayMillis);
    }

    /** The block: a tap on it calls onClick, a tap on its close control calls onClose (either may be null). */
    public static FrameLayout create(Context context, final Runnable onClick, final Runnable onClose) {
        FrameLayout block = new FrameLayout(context);
        block.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        block.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView close = new TextView(context);
        close.setText("X");
        close.setContentDescription("close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.rgb(0xF2, 0xC1, 0x2E));
        close.setPadding(16, 8, 16, 8);
        block.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        block.setOnClickListener(v -> {
            if (onClick != null) onClick.run();
        });
        close.setOnClickListener(v -> {
            remove(block);
            if (onClose != null) onClose.run();
        });
        return block;
    }

    /** Shows the block filling container. */
    public static FrameLayout showIn(ViewGroup container, Runnable onClick, Runnable onClose) {
        FrameLayout block = create(container.getContext(), onClick, onClose);
        container.addView(block, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return block;
    }

    /** Shows the block over the whole activity, as an interstitial or a video does. */
    public static FrameLayout showOver(Activity activity, Runnable onClick, Runnable onClose) {
        return showIn((ViewGroup) activity.findViewById(android.R.id.content), onClick, onClose);
    }

    public static void remove(View block) {
        if (block != null && block.getParent() instanceof ViewGroup) {
            ((ViewGroup) block.getParent()).removeView(block);
        }
    }
}
