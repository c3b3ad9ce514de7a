/*
 * Draws a square, rounded-border tile that holds a bitmap icon, an optional subtitle and an
 * optional progress line, and can wobble in an edit mode. init turns dp constants into pixels and
 * builds the paints once. onMeasure sizes the view and builds borderRectF, which every drawing
 * helper reads, so a draw needs a measure pass first. onDraw picks one of three layouts from
 * progress and subtitle, and getIconMaxRect places the icon in the space that layout leaves free.
 * Setters only store values, and animators write progress and rotate straight into fields before
 * calling invalidate.
 */
package de.mivevel.core.widgetMenu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import de.mivevel.core.R;
import de.mivevel.core.utils.FontUtils;

public class WidgetView extends View {

    /**
     * Preferred edge length in dp, before the margins on both sides are added.
     */
    private static final int DEFAULT_SIZE = 95;
    private static final int ELEMENT_MARGIN = 4;
    /**
     * Alpha values use the 0–255 paint scale, so 60 dims every element to about a quarter of full
     * opacity.
     */
    private static final int INACTIVE_ALPHA = 60;
    private static final int ACTIVE_ALPHA = 255;
    private Bitmap iconBitmap;
    private boolean active;
    private Typeface typeface = Typeface.DEFAULT;
    private int badgeCount;
    private String subtitle;
    private float elementMargin;
    private float defaultSize;
    private RectF borderRectF;
    private Paint iconPaint;
    private Paint strokePaint;
    private Paint progressBackgroundPaint;
    private Paint progressPaint;
    private TextPaint subtitlePaint;
    private float strokeWidth;
    private float progressWidth;
    private float subtitlePadding;
    private float iconPadding;
    private float edge;
    /**
     * Read as a percentage: drawProgress fills the bar as progress / 100, and the view switches to
     * the progress layout whenever it is above 0.
     */
    private float progress;
    private int maxProgress;
    /**
     * Only the value "PROFILE" changes anything: getIconMaxRect then sizes the icon from the
     * border instead of from the bitmap.
     */
    private String type;

    public WidgetView(Context context) {
        super(context);
        init(null);
    }

    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Reads the XML attributes. Any exception while reading resets subtitle, badge count, progress
     * and typeface to defaults. A missing or non-bitmap image leaves iconBitmap unset, and the
     * other attributes are still read.
     */
    private void init(AttributeSet attrs) {
        // Passing a null AttributeSet from the one-argument constructor still yields an array that
        // returns the given defaults, and the finally block recycles it whatever happens in
        // between.
        TypedArray attributesArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.WidgetView, 0, 0);

        try {
            Drawable image = attributesArray.getDrawable(R.styleable.WidgetView_image);
            if (image instanceof BitmapDrawable) {
                iconBitmap = ((BitmapDrawable) image).getBitmap();
            }
            subtitle = attributesArray.getString(R.styleable.WidgetView_subtitel);
            badgeCount = attributesArray.getInt(R.styleable.WidgetView_badgeCount, 0);
            progress = attributesArray.getInt(R.styleable.WidgetView_progress, 0);
            typeface = FontUtils.getTypeface(getContext(), "InterstateOT-RegularCond.otf");
        } catch (Exception e){
            subtitle = "";
            badgeCount = 0;
            progress = 0;
            typeface = Typeface.DEFAULT;
        } finally {
            attributesArray.recycle();
        }
        // Converts the 4 dp inset into pixels for the current screen density.
        elementMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ELEMENT_MARGIN, getContext().getResources().getDisplayMetrics());
        // The pixel value of elementMargin is added after the conversion. At density 2,
        // elementMargin is 8 px and defaultSize is 95 * 2 + 16 = 206 px.
        defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE, getContext().getResources().getDisplayMetrics()) + (elementMargin * 2);
        // These constants are declared further down the class; each is a dp value converted to
        // pixels here.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, getContext().getResources().getDisplayMetrics());
        progressWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PROGRESS_WIDTH, getContext().getResources().getDisplayMetrics());
        subtitlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SUBTITLE_PADDING, getContext().getResources().getDisplayMetrics());
        iconPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ICON_PADDING, getContext().getResources().getDisplayMetrics());
        edge = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EDGE, getContext().getResources().getDisplayMetrics());

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setColor(0xffeeeeee);

        strokePaint = new Paint();
        strokePaint.setColor(0xff333333);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        progressBackgroundPaint = new Paint();
        progressBackgroundPaint.setColor(0xffD5D4D5);
        progressBackgroundPaint.setAntiAlias(true);
        progressBackgroundPaint.setDither(true);
        progressBackgroundPaint.setStrokeWidth(progressWidth);
        progressBackgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(0xff83B7D1);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStrokeWidth(progressWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        subtitlePaint = new TextPaint();
        subtitlePaint.setColor(0xff333333);
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setDither(true);
        subtitlePaint.setStyle(Paint.Style.FILL);
        subtitlePaint.setTypeface(typeface);
        // Subtitle text is 10 dp, scaled by density, not by the user's font scale.
        subtitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics()));
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    /**
     * Neither this setter nor the others call invalidate, so a new value shows only on the next
     * redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * When animating, the animator starts from 5 and overwrites progress on every frame, so the
     * direct assignment below only holds until the first frame.
     */
    public void setProgress(int progress, boolean animate) {
        if (animate) {
            animateProgress(progress);
        }
        this.setProgress(progress);
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIcon(Bitmap bitmap) {
        iconBitmap = bitmap;
    }

    /**
     * Only a BitmapDrawable is accepted; any other Drawable fails the cast with a
     * ClassCastException.
     */
    public void setIcon(Drawable drawable) {
        iconBitmap = ((BitmapDrawable) drawable).getBitmap();
    }

    /**
     * Decodes the resource into a new bitmap on every call.
     */
    public void setIcon(int resID) {
        iconBitmap = BitmapFactory.decodeResource(getResources(), resID);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Sends the color to iconPaint rather than to the View background. onDraw resets that paint's
     * alpha on every frame, so any alpha in the color is replaced.
     */
    @Override
    public void setBackgroundColor(int color) {
        iconPaint.setColor(color);
    }

    public void setSubtitleColor(int color) {
        subtitlePaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // We can't use getWidth() to determine the width of this view at this
        // stage as we haven't been layed out yet. To find a good width for
        // ourselves we call a helper method to calculate the width.
        int widthSize = measureWidth(widthMeasureSpec);
        // Now we have a width, we call another helper method that calculates
        // the height given the width.
        int heightSize = measureHeight(heightMeasureSpec);

        // Finally we call setMeasuredDimension to tell the system what our
        // size should be.
        setMeasuredDimension(widthSize, heightSize);

        // Insets the border by elementMargin on each side. At density 2 a 206 px view gives a
        // border from 8 to 198, 190 px wide. Rebuilt on every measure because each drawing helper
        // reads it.
        borderRectF = new RectF(
        		elementMargin,
        		elementMargin,
                getMeasuredWidth() - elementMargin,
                getMeasuredHeight() - elementMargin
        );
    }

    /**
     * Determines the width of this view
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureWidth(int measureSpec) {
        int result;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specPadding = getPaddingLeft() + getPaddingRight();

        // Rounds the float pixel size to the nearest int: 206.4 becomes 206 and 206.5 becomes 207.
        result = (int) (defaultSize + 0.5);

        return getMeasurement(measureSpec, result, specSize, specPadding);
    }

    /**
     * Determines the height of this view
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

    /**
     * With EXACTLY the parent's size wins. With AT_MOST the smaller value wins, so a preferred 206
     * under a 180 limit gives 180. UNSPECIFIED keeps the preferred size.
     */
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

    private void animateProgress(int progressValue) {
        // Animates from 5, not from the current progress, over 1.25 s, easing in and out. Each
        // frame stores the value and redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(5, progressValue);
        animator.setDuration(1250);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private boolean editMode;
    private float rotate = 0;
    private ValueAnimator editModeAnimator;

    // Endless wobble; odd indices start delayed and swing the other way.
    public void enableEditMode(int index) {
        editMode = true;
        int dir = (index % 2 == 0) ? 1 : -1;
        int delay = (index % 2 == 0) ? 0 : 200;

        // Swings between +2 and -2 degrees (reversed for odd indices), 300 ms each way, until
        // disableEditMode or the next enableEditMode cancels it.
        if (editModeAnimator != null) {
            editModeAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(2 * dir, -2 * dir);
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotate = (float)animation.getAnimatedValue();
                invalidate();
            }
        });
        // Kept so a later enableEditMode or disableEditMode can cancel this endless animation.
        editModeAnimator = animator;
        animator.start();
    }

    public void disableEditMode() {
        // After cancelling, rotate keeps its last value, but onDraw applies it only while editMode
        // is true.
        editMode = false;
        if (editModeAnimator != null) {
            editModeAnimator.cancel();
        }
        invalidate();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isEditMode()) {
            // Applied in this order, the canvas shifts sideways by rotate pixels, shrinks by
            // |rotate| / 100 and then turns by rotate degrees about the border center. At rotate =
            // 2 the tile moves 2 px, scales to 0.98 and tilts 2°.
            canvas.translate(rotate, 0);
            float scale = 1 - ((rotate < 0) ? rotate*-1 : rotate) / 100;
            canvas.scale(scale, scale, borderRectF.centerX(), borderRectF.centerY());
            canvas.rotate(rotate, borderRectF.centerX(), borderRectF.centerY());
        }

        // Alpha is set on every draw because drawProgress changes progressPaint's color, and
        // setColor also replaces its alpha.
        if (!active) {

            iconPaint.setAlpha(INACTIVE_ALPHA);
            strokePaint.setAlpha(INACTIVE_ALPHA);
            progressBackgroundPaint.setAlpha(INACTIVE_ALPHA);
            progressPaint.setAlpha(INACTIVE_ALPHA);
            subtitlePaint.setAlpha(INACTIVE_ALPHA);

        } else {

            iconPaint.setAlpha(ACTIVE_ALPHA);
            strokePaint.setAlpha(ACTIVE_ALPHA);
            progressBackgroundPaint.setAlpha(ACTIVE_ALPHA);
            progressPaint.setAlpha(ACTIVE_ALPHA);
            subtitlePaint.setAlpha(ACTIVE_ALPHA);

        }

        RectF iconMaxRect;
        canvas.drawRoundRect(borderRectF, edge, edge, strokePaint);
        // A progress above 0 takes priority and draws the subtitle under the bar. drawSubtitle
        // skips empty text itself, so a tile with progress but no subtitle shows only the bar and
        // the lifted icon.
        if (progress > 0) {

            drawProgress(canvas);
            drawSubtitle(canvas);
            iconMaxRect = getIconMaxRect(ICON_WITH_SUBTITLE_AND_PROGRESS);

        } else if (!TextUtils.isEmpty(subtitle)) {

            drawSubtitle(canvas);
            iconMaxRect = getIconMaxRect(ICON_WITH_SUBTITLE);

        } else {

            iconMaxRect = getIconMaxRect(ICON);

        }
        // iconMaxRect is the bitmap's destination, so the whole bitmap is stretched into it.
        // iconBitmap must already be set by XML or setIcon.
        canvas.drawBitmap(iconBitmap, null, iconMaxRect, iconPaint);
    }

    /**
     * Sizes in dp, converted to pixels in init.
     */
    private static final int ICON_PADDING = 8;
    private static final int STROKE_WIDTH = 1;
    private static final int PROGRESS_WIDTH = 1;
    private static final int SUBTITLE_PADDING = 5;
    private static final int EDGE = 4;

    private void drawProgress(Canvas canvas) {
        // The bar spans the middle two thirds of the border. For a 190 px border, progressItemSize
        // is 63.3, so the background line runs from left + 31.7 to right − 31.7, which is 126.7
        // px.
        float progressItemSize = borderRectF.width() / 3;

        float background_width = progressItemSize / 2;
        float background_start_x = borderRectF.left + background_width;
        // The bar sits one third of the border height above its bottom edge. drawSubtitle places
        // its text relative to the same line.
        float background_y = borderRectF.bottom - borderRectF.height() / 3;
        float background_end_x = borderRectF.right - background_width;

        canvas.drawLine(background_start_x, background_y, background_end_x, background_y, progressBackgroundPaint);

        float background_progress_width = borderRectF.width() - progressItemSize;
        // progress_width is the unfilled part, which is subtracted from the right end. At progress
        // 50 on a 126.7 px bar it is 63.3, so the fill stops at the bar's midpoint.
        float progress_width = (background_progress_width) - (progress / 100) * background_progress_width;
        float progress_start_x = borderRectF.left + background_width;
        float progress_end_x = borderRectF.right - background_width - progress_width;

        if (progress < 100) {

            // The color is set again on every draw because the completed branch below switches the
            // shared paint to dark gray. setColor resets alpha, so the active or inactive alpha
            // has to be applied after it.
            progressPaint.setColor(0xff83B7D1);
            if (active) {
                progressPaint.setAlpha(ACTIVE_ALPHA);
            } else {
                progressPaint.setAlpha(INACTIVE_ALPHA);
            }
            canvas.drawLine(progress_start_x, background_y, progress_end_x, background_y, progressPaint);
        } else {
            progressPaint.setColor(0xff333333);
            if (active) {
                progressPaint.setAlpha(ACTIVE_ALPHA);
            } else {
                progressPaint.setAlpha(INACTIVE_ALPHA);
            }
            canvas.drawLine(progress_start_x, background_y, progress_end_x, background_y, progressPaint);
        }
    }

    private void drawSubtitle(Canvas canvas) {
        if (!TextUtils.isEmpty(subtitle)) {
            Rect rect = new Rect();
            subtitlePaint.getTextBounds(subtitle, 0, subtitle.length(), rect);
            // Uses two lines whenever the text is wider than the border. The text is then cut with
            // an ellipsis at twice the border width, so it fills at most about two lines.
            int lines = (subtitlePaint.measureText(subtitle) > borderRectF.right - borderRectF.left) ? 2 : 1;
            CharSequence text_for_draw = TextUtils.ellipsize(subtitle, subtitlePaint, (borderRectF.right - borderRectF.left) * lines, TextUtils.TruncateAt.END);
            // The layout is centered across the full canvas width, not across the border, so the
            // text centers on the view.
            StaticLayout staticLayout = new StaticLayout(text_for_draw, subtitlePaint, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
            // save and restore keep the translation from moving the icon, which onDraw draws after
            // the subtitle.
            canvas.save();
            if (lines > 1) {
                // Moves the text's top to the bar's line plus the stroke width and the text's
                // height, minus subtitlePadding, so the subtitle sits just under the bar position.
                // Both branches apply the same offset.
                canvas.translate(
                        0,
                        borderRectF.bottom
                                - borderRectF.height() / 3
                                + strokeWidth
                                + rect.height()
                                - subtitlePadding
                );
            } else {
                canvas.translate(
                        0,
                        borderRectF.bottom
                                - borderRectF.height() / 3
                                + strokeWidth
                                + rect.height()
                                - subtitlePadding
                );
            }
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Layout ids passed from onDraw to getIconMaxRect; they pick where the icon's rectangle goes.
     */
    private static final int ICON = 0;
    private static final int ICON_WITH_SUBTITLE = 1;
    private static final int ICON_WITH_SUBTITLE_AND_PROGRESS = 2;


    /**
     * "PROFILE" sizes the icon to half the border; otherwise the bitmap's own pixel size is used
     * unscaled. The icon bottom sits at two thirds of the border height measured from 0. The
     * progress layout lifts it by iconPadding, and an unknown layout returns null.
     */
    private RectF getIconMaxRect(int layout) {
        float iconHeight = iconBitmap.getHeight();
        float iconWidth = iconBitmap.getWidth();
        if("PROFILE".equals(this.type)){
            // For a 190 × 190 border the profile icon becomes 95 × 95, whatever the bitmap's size.
            iconHeight = (float) 1/2 * borderRectF.height();
            iconWidth = (float) 1/2 * borderRectF.width();
        }

        float left;
        float top;
        float right;
        float bottom;
        switch (layout) {
            case ICON:
                // Centered on the border: with centerY at 103 and a 48 px icon, it spans 79 to
                // 127.
                left = borderRectF.centerX() - iconWidth / 2;
                top = borderRectF.centerY() - iconHeight / 2;
                right = borderRectF.centerX() + iconWidth / 2;
                bottom = borderRectF.centerY() + iconHeight / 2;
                break;
            case ICON_WITH_SUBTITLE:
                left = borderRectF.centerX() - iconWidth / 2;
                // Uses the height alone, without the border's top offset. With a 190 px border the
                // bottom edge is at 126.7, and the icon's top is that value minus the icon height.
                top = 2 * borderRectF.height() / 3 - iconHeight;
                right = borderRectF.centerX() + iconWidth / 2;
                bottom = 2 * borderRectF.height() / 3;
                break;
            case ICON_WITH_SUBTITLE_AND_PROGRESS:
                left = borderRectF.centerX() - iconWidth / 2;
                top = 2 * borderRectF.height() / 3 - iconPadding - iconHeight;
                right = borderRectF.centerX() + iconWidth / 2;
                bottom = 2 * borderRectF.height() / 3 - iconPadding;
                break;
            default:
                return null;
        }
        return new RectF(
                left,
                top,
                right,
                bottom
        );
    }

}
