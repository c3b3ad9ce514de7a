/*
 * A text view that, when built from XML outside the layout editor, passes its attributes and the
 * fontName attribute index to FontUtils.setFont so that helper can apply a font; the one-argument
 * constructor skips this step.
 */
package de.mivevel.core.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import de.mivevel.core.R;
import de.mivevel.core.utils.FontUtils;

public class HMTTextView extends AppCompatTextView implements HasTypeface {

    /**
     * Instances created in code skip FontUtils and keep the default typeface unless setTypeface is
     * called later.
     */
    public HMTTextView(Context context) {
        super(context);
    }

    public HMTTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // isInEditMode is true in the layout editor preview, so the font setup is skipped there.
        if (!isInEditMode()) {
            FontUtils.setFont(this, context, attrs,
                    R.styleable.de_mivevel_core_widgets_HMTTextView,
                    R.styleable.de_mivevel_core_widgets_HMTTextView_fontName);
        }
    }

    public HMTTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Same font setup as the two-argument constructor, run after super has applied
        // defStyleAttr.
        if (!isInEditMode()) {
            FontUtils.setFont(this, context, attrs,
                    R.styleable.de_mivevel_core_widgets_HMTTextView,
                    R.styleable.de_mivevel_core_widgets_HMTTextView_fontName);
        }
    }

}
