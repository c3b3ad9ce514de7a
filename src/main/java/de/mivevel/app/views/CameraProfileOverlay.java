/*
 * Draws a profile-photo mask: a background colour from resources over the whole view, with a
 * centred circular hole rimmed by a primary-coloured ring. The circle's size follows the view's
 * width. In the layout editor only the background fill is drawn.
 */
package de.mivevel.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import de.mivevel.app.R;

public class CameraProfileOverlay extends View {
    /**
     * This is the ring's stroke width in pixels. It is also taken off half the width for the
     * radius, so the ring stays inside the view's left and right edges.
     */
    private int lineStrength;

    private Paint circlePaint;
    private Paint clearPaint;

    public CameraProfileOverlay(Context context) {
        super(context);
        init();
    }

    public CameraProfileOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraProfileOverlay(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    private void init() {
        this.lineStrength = this.getResources().getDimensionPixelSize(R.dimen.profile_overlay_corner_strength);

        this.circlePaint = new Paint();
        this.circlePaint.setStyle(Paint.Style.STROKE);
        this.circlePaint.setStrokeWidth(this.lineStrength);
        this.circlePaint.setColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
        this.circlePaint.setAntiAlias(true);

        this.clearPaint = new Paint();
        this.clearPaint.setStyle(Paint.Style.FILL);
        this.clearPaint.setAntiAlias(true);
        this.clearPaint.setFilterBitmap(false);
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isInEditMode()) {
            // The offscreen layer makes the CLEAR fill erase only the background and ring drawn
            // here, so the content beneath shows through.
            int saveCount = canvas.saveLayer(0.0f, 0.0f, getMeasuredWidth(), getMeasuredHeight(), null, Canvas.ALL_SAVE_FLAG);

            // Hintergrundfarbe setzen
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.profile_overlay_background));

            // Screen-Bereich clearen
            canvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, this.getMeasuredWidth() / 2 - this.lineStrength, this.circlePaint);

            // The clear fill has the same radius as the stroke's centre line, so it erases the
            // inner half of the ring and only the outer half remains. Width 1000 and strength 8
            // give radius 492, leaving a ring from 492 to 496 px; the ring must be drawn first for
            // this trim to work.
            canvas.drawCircle(this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2, this.getMeasuredWidth() / 2 - this.lineStrength, this.clearPaint);
            canvas.restoreToCount(saveCount);
        } else {
            canvas.drawColor(ContextCompat.getColor(getContext(), R.color.profile_overlay_background));
        }
    }
}
