/*
 * Produces a soft, full-size blurred copy of a bitmap. It shrinks the bitmap, runs separable
 * box-blur passes over its ARGB pixel array and scales the result back up. blur owns the pixel and
 * buffer arrays, and boxBlur reads one and writes the other. clamp and index are shared so the
 * same loop walks rows or columns and handles the edges.
 */
package de.mivevel.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BlurUtils {

    /**
     * The bitmap is blurred at this fraction of its size, which is cheaper and softens it further.
     */
    private static final float BITMAP_SCALE = 0.4f;

    private static final int BLUR_RADIUS = 8;

    private BlurUtils() {
    }

    /**
     * Returns a blurred copy of the bitmap in its original size. A box blur runs twice in each
     * direction on a scaled-down copy, which is then scaled back up.
     */
    @NonNull
    public static Bitmap blur(@NonNull Context context, @NonNull Bitmap image) {
        // A 1000 x 600 bitmap is blurred at 400 x 240; Math.max keeps very small inputs from
        // rounding to a zero size, which createScaledBitmap rejects.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));

        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);

        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] buffer = new int[pixels.length];
        // Each pass writes rows into buffer and columns back into pixels, so the result ends up in
        // pixels again; repeating the box blur gives a smoother falloff than a single pass.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, width, height, BLUR_RADIUS, true);
            boxBlur(buffer, pixels, width, height, BLUR_RADIUS, false);
        }

        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);

        return Bitmap.createScaledBitmap(blurred, image.getWidth(), image.getHeight(), true);
    }

    /**
     * Averages each pixel's channels over radius pixels on both sides along rows (horizontal) or
     * columns, clamping at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int window = 2 * radius + 1;

        for (int line = 0; line < lines; line++) {
            int a = 0, r = 0, g = 0, b = 0;

            // The first window is centred on position 0, so clamping counts the edge pixel radius
            // + 1 times: for radius 8 it is added nine times, then positions 1 to 8 are added once
            // each.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }

            for (int i = 0; i < length; i++) {
                // Each sum is at most 255 * 17, so the quotient stays in 0..255 and the shifted
                // channels never overlap; integer division rounds down.
                out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);

                // Slides the window one step by subtracting the pixel that leaves on one side and
                // adding the one that enters on the other, so each output costs the same work
                // whatever the radius.
                int pOut = in[index(line, clamp(i - radius, length), width, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }
}
