/*
 * onMeasure is the only override, so a new drawable's aspect ratio takes effect at the next
 * measure pass.
 */
package de.mivevel.core.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that takes the full width it is given and sets its height from the aspect ratio of
 * its drawable, so images loaded later (e.g. by Glide) are shown uncropped at full width. Without
 * a drawable of known size it measures like a plain ImageView.
 */
public class DynamicImageView extends AppCompatImageView {

    public DynamicImageView(Context context) {
        super(context);
    }

    public DynamicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width, as in a horizontal scroller, gives no usable size, so the base
        // measurement is used instead.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // e.g. a 400 x 200 image in a 1080 px wide view is shown 1080 x 540
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
