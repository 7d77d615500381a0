package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable's GifDrawable (the served library needs a native decoder that
 * cannot load on the JVM under Robolectric). It reads the GIF resource and walks its blocks: the
 * size comes from the screen descriptor and getDuration() is the sum of the frame delays of the
 * Graphic Control Extensions. It draws the first frame as BitmapFactory decodes it (a plain fill
 * when it can't); start/stop only mark it running, there is no frame animation.
 */
public class GifDrawable extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap firstFrame;
    private final int width;
    private final int height;
    private final int duration;
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] gif;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            gif = out.toByteArray();
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            throw new IOException("not a GIF");
        }
        width = u16(gif, 6);
        height = u16(gif, 8);
        duration = sumDelays(gif);
        firstFrame = BitmapFactory.decodeByteArray(gif, 0, gif.length);
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8;
    }

    /** Sum of the delays (1/100 s each) of all Graphic Control Extensions, in ms. */
    private static int sumDelays(byte[] b) throws IOException {
        int p = 13;
        if ((b[10] & 0x80) != 0) p += 3 << ((b[10] & 7) + 1); // global colour table
        int total = 0;
        try {
            while (p < b.length) {
                int block = b[p++] & 0xFF;
                if (block == 0x3B) { // trailer
                    break;
                } else if (block == 0x21) { // extension
                    int label = b[p++] & 0xFF;
                    if (label == 0xF9 && (b[p] & 0xFF) >= 4) total += u16(b, p + 2) * 10;
                    p = skipSubBlocks(b, p);
                } else if (block == 0x2C) { // image descriptor
                    int packed = b[p + 8] & 0xFF;
                    p += 9;
                    if ((packed & 0x80) != 0) p += 3 << ((packed & 7) + 1); // local colour table
                    p = skipSubBlocks(b, p + 1); // after the LZW code size
                } else {
                    throw new IOException("bad GIF block 0x" + Integer.toHexString(block));
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("truncated GIF", e);
        }
        return total;
    }

    private static int skipSubBlocks(byte[] b, int p) {
        for (int len; (len = b[p] & 0xFF) != 0; ) p += len + 1;
        return p + 1;
    }

    /** Length of one loop in ms. */
    public int getDuration() {
        return duration;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (firstFrame != null) {
            canvas.drawBitmap(firstFrame, null, getBounds(), paint);
        } else {
            paint.setColor(Color.rgb(0x3D, 0x8B, 0xD9));
            canvas.drawRect(getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
