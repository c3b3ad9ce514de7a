/*
 * Unlike the library's CropImageView, which is a FrameLayout holding an image view and a separate
 * overlay with options for aspect ratio, shape, guidelines and rotation, this is a single
 * ImageView whose window is always square and has none of those settings.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Stand-in for CropImageView of the image cropper library (com.theartofdev.edmodo:android-image-cropper),
 * which no registry serves. It shows the bitmap fitted into the view with a square crop window on top:
 * dragging inside the window moves it, dragging one of its corners resizes it. getCroppedImage returns
 * the part of the bitmap under the window.
 */
public class CropImageView extends ImageView {

    /**
     * Share of the bitmap's shorter side that the initial, centred window covers.
     */
    private static final float INITIAL_WINDOW_SHARE = 0.8f;
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_RESIZE = 2;

    private Bitmap bitmap;
    /**
     * The crop window in bitmap pixels.
     */
    private final RectF cropRect = new RectF();

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerTouchRadius;
    private float minWindowSize;

    private int touchMode = MODE_NONE;
    /**
     * While resizing: the corner opposite the dragged one, in bitmap pixels.
     */
    private float anchorX;
    private float anchorY;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        cornerTouchRadius = 24 * density;
        minWindowSize = 48 * density;

        dimPaint.setColor(Color.argb(140, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        if (bm != null) {
            float side = Math.min(bm.getWidth(), bm.getHeight()) * INITIAL_WINDOW_SHARE;
            float left = (bm.getWidth() - side) / 2f;
            float top = (bm.getHeight() - side) / 2f;
            cropRect.set(left, top, left + side, top + side);
        } else {
            cropRect.setEmpty();
        }
        super.setImageBitmap(bm);
    }

    /**
     * The part of the bitmap under the crop window, or null without a bitmap.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        Rect area = new Rect();
        cropRect.round(area);
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = toView(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        RectF window = toView(new RectF(cropRect));

        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = startTouch(x, y);
                lastX = x;
                lastY = y;
                return touchMode != MODE_NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_MOVE) {
                    float scale = getImageScale();
                    moveWindow((x - lastX) / scale, (y - lastY) / scale);
                } else if (touchMode == MODE_RESIZE) {
                    float[] point = {x, y};
                    toBitmap(point);
                    resizeWindow(point[0], point[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != MODE_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = MODE_NONE;
                return true;
            default:
                return touchMode != MODE_NONE;
        }
    }

    /**
     * A touch near a corner resizes (the opposite corner stays), one inside the window moves it.
     */
    private int startTouch(float x, float y) {
        RectF window = toView(new RectF(cropRect));
        float[][] corners = {
                {window.left, window.top, cropRect.right, cropRect.bottom},
                {window.right, window.top, cropRect.left, cropRect.bottom},
                {window.left, window.bottom, cropRect.right, cropRect.top},
                {window.right, window.bottom, cropRect.left, cropRect.top}};
        for (float[] corner : corners) {
            if (Math.hypot(x - corner[0], y - corner[1]) <= cornerTouchRadius) {
                anchorX = corner[2];
                anchorY = corner[3];
                return MODE_RESIZE;
            }
        }
        // Only corners and the inside take a touch here, while the library's overlay also lets the
        // user drag the window's sides to resize it.
        return window.contains(x, y) ? MODE_MOVE : MODE_NONE;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Keeps the window square: its side follows the finger's larger distance from the anchor, bounded
     * by the bitmap's edges and a minimum size.
     */
    private void resizeWindow(float x, float y) {
        float directionX = x < anchorX ? -1 : 1;
        float directionY = y < anchorY ? -1 : 1;
        float maxX = directionX < 0 ? anchorX : bitmap.getWidth() - anchorX;
        float maxY = directionY < 0 ? anchorY : bitmap.getHeight() - anchorY;
        float minSide = Math.min(minWindowSize / getImageScale(), Math.min(maxX, maxY));
        float side = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY));
        side = Math.max(minSide, Math.min(side, Math.min(maxX, maxY)));

        float otherX = anchorX + directionX * side;
        float otherY = anchorY + directionY * side;
        cropRect.set(Math.min(anchorX, otherX), Math.min(anchorY, otherY), Math.max(anchorX, otherX), Math.max(anchorY, otherY));
    }

    private float getImageScale() {
        float[] values = new float[9];
        getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
    }

    /**
     * Bitmap pixels to view coordinates.
     */
    private RectF toView(RectF rect) {
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }

    /**
     * View coordinates to bitmap pixels, in place.
     */
    private void toBitmap(float[] point) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        point[0] -= getPaddingLeft();
        point[1] -= getPaddingTop();
        inverse.mapPoints(point);
    }
}
