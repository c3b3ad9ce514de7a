/*
 * Draws the scanner frame: a dimming fill over the whole view with a transparent square cut into
 * it, and white L-shaped marks on the square's four corners. The square is recomputed from the
 * measured size on every draw. In the layout editor only the dimming fill is drawn.
 */
package de.mivevel.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.mivevel.app.R;

public class CameraOverlay extends View {
    /**
     * Both values are pixel sizes from dimension resources: the arm length of each corner mark and
     * its stroke width.
     */
    private int lineLength;
    private int lineStrength;

    private Paint cornerPaint;
    private Paint clearPaint;

    public CameraOverlay(Context context) {
        super(context);
        init();
    }

    public CameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraOverlay(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    private void init() {
        this.lineLength = this.getResources().getDimensionPixelSize(R.dimen.camera_overlay_corner_length);
        this.lineStrength = this.getResources().getDimensionPixelSize(R.dimen.camera_overlay_corner_strength);

        this.cornerPaint = new Paint();
        this.cornerPaint.setStyle(Paint.Style.STROKE);
        this.cornerPaint.setStrokeWidth(this.lineStrength);
        this.cornerPaint.setColor(ContextCompat.getColor(this.getContext(), android.R.color.white));
        this.cornerPaint.setAntiAlias(true);

        this.clearPaint = new Paint();
        this.clearPaint.setStyle(Paint.Style.FILL);
        this.clearPaint.setAntiAlias(true);
        this.clearPaint.setFilterBitmap(false);
        // CLEAR makes the covered pixels fully transparent. Used inside the offscreen layer in
        // onDraw, it erases the dimming fill rather than what lies beneath the view.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!isInEditMode()) {
            // The offscreen layer keeps the CLEAR paint to this view's own pixels, so the hole
            // shows the camera preview below. restoreToCount composites the layer back.
            int layer = canvas.saveLayer(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);

            Log.i("CameraOverlay", String.format("Breite: %s | Höhe: %s:", getMeasuredWidth(), getMeasuredHeight()));

            // Hintergrundfarbe setzen
            canvas.drawColor(0x9A000000);

            // Optimalen Rechteck-Bereich für Scanner-View bestimmen
            RectF rectangle = getOptimalClearRect();

            // Screen-Bereich clearen
            canvas.drawRect(rectangle, this.clearPaint);

            // The corner marks are drawn after the restore, directly on the canvas, outside the
            // layer that holds the cut-out.
            canvas.restoreToCount(layer);

            // Bei halben Linestroke gibt es ein Problem mit der Übergängen von links horizontal => runter vertikal,
            // deshalb muss der darüber/drunter liegende Bereich immer abgezogen/dazu gerechnet werden
            float offset = lineStrength / 2.0f;

            // Oben Links
            canvas.drawLine(rectangle.left,
                    rectangle.top - offset,
                    rectangle.left,
                    rectangle.top + lineLength + offset,
                    this.cornerPaint);
            // The horizontal arm is not extended. Because the default paint ends lines flat, the
            // vertical arm's extra half stroke above the top fills the notch where they meet;
            // lineStrength 6 gives offset 3.
            canvas.drawLine(rectangle.left, rectangle.top, rectangle.left + lineLength, rectangle.top, this.cornerPaint);

            // Oben Rechts
            canvas.drawLine(rectangle.right,
                    rectangle.top - offset,
                    rectangle.right,
                    rectangle.top + lineLength + offset,
                    this.cornerPaint);
            canvas.drawLine(rectangle.right - lineLength, rectangle.top, rectangle.right, rectangle.top, this.cornerPaint);

            // Unten Links
            canvas.drawLine(rectangle.left,
                    rectangle.bottom - lineLength + offset,
                    rectangle.left,
                    rectangle.bottom + offset,
                    this.cornerPaint);
            // The bottom vertical arms are shifted down by offset instead of lengthened, spanning
            // bottom - lineLength + offset to bottom + offset, so they cover the lower half of
            // this horizontal stroke.
            canvas.drawLine(rectangle.left, rectangle.bottom, rectangle.left + lineLength, rectangle.bottom, this.cornerPaint);

            // Unten Rechts
            canvas.drawLine(rectangle.right,
                    rectangle.bottom - lineLength + offset,
                    rectangle.right,
                    rectangle.bottom + offset,
                    this.cornerPaint);
            canvas.drawLine(rectangle.right - lineLength, rectangle.bottom, rectangle.right, rectangle.bottom, this.cornerPaint);
        } else {

            Log.i("CameraOverlay", String.format("Breite: %s | Höhe: %s:", getMeasuredWidth(), getMeasuredHeight()));

            canvas.drawColor(0x9A000000);
        }
    }

    /**
     * Optimalen Rechteck-Bereich für Scanner-View berechnen
     * @return Rechteck-Bereich
     */
    private RectF getOptimalClearRect() {
        // The padding comes from a dimension resource, in pixels, and is kept on the left, right,
        // top and bottom.
        float offset = this.getResources().getDimensionPixelSize(R.dimen.camera_overlay_padding);

        // Half the amount by which the view is taller than wide is added at the top and taken off
        // at the bottom. This gives a square of side width - 2 * padding, centred vertically:
        // 1080x1920 with padding 48 gives 420 and the rect (48, 468, 1032, 1452). A view wider
        // than tall makes this negative, and the square then reaches past the top and bottom.
        final int headerOffset = (this.getMeasuredHeight() - this.getMeasuredWidth()) / 2;
        return new RectF(
                offset,
                offset + headerOffset,
                this.getMeasuredWidth() - offset,
                this.getMeasuredHeight() - offset - headerOffset);
    }
}
