/*
 * Builds a context whose resources resolve strings and formats for a chosen locale.
 */
package de.mivevel.core.utils;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import java.util.Locale;

public class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * Returns a context whose resources use the given locale, which also becomes the default
     * locale. Used when an activity attaches its base context.
     */
    @NonNull
    public static Context changeLocale(@NonNull Context context, @NonNull Locale locale) {
        // The default locale is process-wide, so formatting done outside this context follows it
        // too.
        Locale.setDefault(locale);

        // A copy is made, so the configuration of the passed context's resources is left
        // unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);

        return context.createConfigurationContext(config);
    }
}
