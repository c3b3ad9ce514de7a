/*
 * Scales a bitmap so it fits inside a requested width and height while keeping its aspect ratio.
 */
package de.mivevel.core.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class ScalingUtils {

    /**
     * How a bitmap is fitted into the requested size.
     */
    public enum ScalingLogic {
        /**
         * The whole bitmap fits into the size, aspect ratio kept, so one side may come out
         * shorter.
         */
        FIT
    }

    private ScalingUtils() {
    }

    /**
     * Scales the bitmap to the given size by the given logic. With FIT a 4000x3000 bitmap and
     * 1920x1080 give 1440x1080.
     */
    @NonNull
    public static Bitmap createScaledBitmap(@NonNull Bitmap bitmap, int dstWidth, int dstHeight, @NonNull ScalingLogic scalingLogic) {
        // The smaller ratio wins, and a bitmap smaller than the target is enlarged: 100 x 50 into
        // 400 x 400 gives min(4, 8) = 4 and a size of 400 x 200.
        float scale = Math.min((float) dstWidth / bitmap.getWidth(), (float) dstHeight / bitmap.getHeight());
        // Math.max keeps a very thin bitmap from rounding to a zero side.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
