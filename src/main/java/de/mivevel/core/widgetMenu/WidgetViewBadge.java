package de.mivevel.core.widgetMenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import de.mivevel.core.utils.FontUtils;

/**
 * Draws a filled circle in the top-right corner with the badge count centred in it. Nothing is
 * drawn while the count is 0 or negative.
 */
public class WidgetViewBadge extends View {

    private static final int DEFAULT_SIZE = 119;
    private static final int ELEMENT_MARGIN = 12;
    private Typeface typeface = Typeface.DEFAULT;
    private Paint badgePaint, badgeTextPaint;
    private float defaultSize, badgeRadius;
    private int badgeCount = 0;

    public WidgetViewBadge(Context context) {
        super(context);
        badgeRadius = 0;
        init(null);
    }

    /**
     * Attributes are ignored; every constructor passes null to init.
     */
    public WidgetViewBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(null);
    }

    public WidgetViewBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(null);
    }

    /**
     * Unlike the setters of WidgetView, this invalidates so the badge redraws at once.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        invalidate();
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    private void init(AttributeSet attrs) {
        typeface = FontUtils.getTypeface(getContext(),"InterstateOT-RegularCond.otf");
        // Preferred size of 119 dp for both width and height, converted to pixels.
        defaultSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                DEFAULT_SIZE,
                getContext().getResources().getDisplayMetrics()
        );

        
        badgePaint = new Paint();
        badgePaint.setColor(0xff62A6C7);
        badgePaint.setAntiAlias(true);
        badgePaint.setDither(true);
        badgePaint.setStyle(Paint.Style.FILL);

        badgeTextPaint = new Paint();
        badgeTextPaint.setColor(0xffffffff);
        badgeTextPaint.setAntiAlias(true);
        badgeTextPaint.setDither(true);
        badgeTextPaint.setStyle(Paint.Style.FILL);
        badgeTextPaint.setTypeface(typeface);
        badgeTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10,
                getContext().getResources().getDisplayMetrics()
        ));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We can't use getWidth() to determine the width of this view at this
        // stage as we haven't been laid out yet. To find a good width for
        // ourselves we call a helper method to calculate the width.
        int widthSize = measureWidth(widthMeasureSpec);
        // Now we have a width, we call another helper method that calculates
        // the height given the width.
        int heightSize = measureHeight(heightMeasureSpec);

        // Finally we call setMeasuredDimension to tell the system what our
        // size should be.
        setMeasuredDimension(widthSize, heightSize);

        RectF rectF = new RectF(
                ELEMENT_MARGIN,
                ELEMENT_MARGIN,
                getMeasuredWidth() - ELEMENT_MARGIN,
                getMeasuredHeight() - ELEMENT_MARGIN
        );
        // ELEMENT_MARGIN is used here as raw pixels and then scaled by density, so the radius is
        // 12 dp. At density 3 it is 36 px. Only the top edge of rectF is used.
        badgeRadius = rectF.top * getResources().getDisplayMetrics().density;
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specPadding = getPaddingLeft() + getPaddingRight();

        result = (int) (defaultSize + 0.5);

        return getMeasurement(measureSpec, result, specSize, specPadding);
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The height of the view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specPadding = getPaddingTop() + getPaddingBottom();

        result = (int) (defaultSize + 0.5);

        return getMeasurement(measureSpec, result, specSize, specPadding);
    }

    private int getMeasurement(int measureSpec, int result, int specSize, int specPadding) {
        int measurementMode = MeasureSpec.getMode(measureSpec);
        switch (measurementMode) {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                // Take the minimum of the preferred size and what
                // we were told to be.
                result = Math.min(result, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
        }

        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (badgeCount > 0) {

            // The centre sits one radius from the right edge and from the top, so the circle
            // touches both edges.
            float cx = (getMeasuredWidth() - badgeRadius);
            float cy = badgeRadius;
            canvas.drawCircle(cx, cy, badgeRadius, badgePaint);

            // Horizontal centring uses the advance width. The baseline is lowered by half the
            // glyph bounds height (integer division) so the digits sit vertically centred on cy.
            float badgeTextWidth = badgeTextPaint.measureText(String.valueOf(badgeCount));
            Rect bounds = new Rect();
            badgeTextPaint.getTextBounds(String.valueOf(badgeCount), 0, String.valueOf(badgeCount).length(), bounds);

            canvas.drawText(String.valueOf(badgeCount), cx - badgeTextWidth / 2, cy + bounds.height() / 2, badgeTextPaint);

        }

    }

}
