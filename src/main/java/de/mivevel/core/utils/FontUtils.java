/*
 * Applies custom fonts from the assets fonts folder to views and caches the loaded typefaces. A
 * font name comes from a styled attribute or a caller and is loaded once through
 * Typeface.createFromAsset. It is kept under a soft reference, so the cache entry can be emptied
 * under memory pressure and the font is reloaded on the next request. Failures fall back to
 * Typeface.DEFAULT or leave the view unchanged.
 */
package de.mivevel.core.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import de.mivevel.core.widgets.HasTypeface;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public final class FontUtils {
    /**
     * Keyed by the name exactly as given, so the same file requested under different spellings is
     * loaded and cached separately.
     */
    private static final Map<String, SoftReference<Typeface>> fontCache = new HashMap<>();

    private FontUtils() {
    }

    /**
     * An unset or empty attribute leaves the holder's current typeface unchanged.
     */
    public static void setFont(HasTypeface fontHolder, Context context, AttributeSet set, int[] attrs, int attrsIndex) {
        final TypedArray a = context.obtainStyledAttributes(set, attrs);
        String font = a.getString(attrsIndex);
        setFont(fontHolder, context, font);
        a.recycle();
    }

    /**
     * Returns whether a typeface was set. getTypeface already falls back to DEFAULT, so this catch
     * covers failures thrown by setTypeface itself.
     */
    private static boolean setFont(HasTypeface fontHolder, Context context, String font) {
        if (TextUtils.isEmpty(font)) {
            return false;
        }
        try {
            fontHolder.setTypeface(getTypeface(context, font));
            return true;
        } catch (Exception e) {
            Log.e(FontUtils.class.getSimpleName(), "Could not get typeface: " + font, e);
            return false;
        }
    }

    public static Typeface getTypeface(Context context, TypedArray typedArray, int index) {
        if (typedArray == null) {
            return Typeface.DEFAULT;
        }
        String font = typedArray.getString(index);

        if (TextUtils.isEmpty(font)) {
            return Typeface.DEFAULT;
        }

        return getTypeface(context, font);
    }

    public static Typeface getTypeface(Context context, String fontname) {
        // Locking the map makes lookup, load and insert one step, so concurrent callers load a
        // font at most once while its reference survives.
        synchronized (fontCache) {
            if (fontCache.get(fontname) != null) {
                SoftReference<Typeface> ref = fontCache.get(fontname);
                if (ref.get() != null) {
                    return ref.get();
                }
            }
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontname);
                fontCache.put(fontname, new SoftReference<>(typeface));
                return typeface;
            } catch (Exception e) {
                // Failures are not cached, so a missing file is retried and logged on every call.
                Log.e(FontUtils.class.getSimpleName(), "Could not get typeface: " + fontname, e);
                return Typeface.DEFAULT;
            }
        }
    }
}
