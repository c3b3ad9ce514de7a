package de.mivevel.core.widgets;

import android.graphics.Typeface;

/**
 * TextView already supplies both methods, so implementing views need no extra code.
 */
public interface HasTypeface {

	/**
	 * Get assigned Typeface
	 */
	public Typeface getTypeface();

	/**
	 * Set Typeface
	 * 
	 * @param typeface Typeface
	 */
	public void setTypeface(Typeface typeface);

}
