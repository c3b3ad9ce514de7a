/*
 * Bitmap helpers that crop to a centred square or circle and shrink a bitmap to fit the screen.
 */
package de.mivevel.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Cuts the largest centred square out of the bitmap: 300x200 gives the middle 200x200.
     */
    @NonNull
    public static Bitmap getSquareCroppedBitmap(@NonNull Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // An odd difference rounds down, so a 301 x 200 bitmap is cut from x = 50.
        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;

        return Bitmap.createBitmap(bitmap, x, y, size, size);
    }

    /**
     * Draws the bitmap into the largest centred circle; the corners become transparent. The
     * result is square, its side the bitmap's smaller side.
     */
    @NonNull
    public static Bitmap getCircleCroppedBitmap(@NonNull Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        int x = (bitmap.getWidth() - size) / 2;
        int y = (bitmap.getHeight() - size) / 2;

        // ARGB_8888 gives the output the alpha channel that the transparent corners need.
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The opaque anti-aliased circle serves as the mask for the next draw.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);

        // SRC_IN keeps the bitmap's pixels only where the circle was drawn, scaled by the circle's
        // alpha, so the corners stay transparent and the rim stays smooth.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source rectangle is the same centred square as in getSquareCroppedBitmap, mapped 1:1
        // onto the output.
        canvas.drawBitmap(bitmap, new Rect(x, y, x + size, y + size), new Rect(0, 0, size, size), paint);

        return output;
    }

    /**
     * Shrinks the bitmap to fit the screen, keeping its aspect ratio; a bitmap that already fits
     * is returned unchanged. On a 1080x1920 screen a 4000x3000 photo becomes 1080x810.
     */
    @NonNull
    public static Bitmap resizeBitmap(@NonNull Context context, @NonNull Bitmap bitmap) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int maxHeight = metrics.heightPixels;

        // The method only ever shrinks: a bitmap within both limits, or unusable display metrics,
        // returns the input itself.
        if (maxWidth <= 0 || maxHeight <= 0 || (bitmap.getWidth() <= maxWidth && bitmap.getHeight() <= maxHeight)) {
            return bitmap;
        }

        // The smaller ratio makes both sides fit: a 3000 x 4000 bitmap on a 1080 x 1920 screen
        // gives min(0.36, 0.48) = 0.36 and a size of 1080 x 1440.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));

        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
