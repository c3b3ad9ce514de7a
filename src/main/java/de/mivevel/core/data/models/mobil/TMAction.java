/*
 * String constants for the two action kinds, request and navigate, with a static list holding both
 * in that order.
 */
package de.mivevel.core.data.models.mobil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TMAction {
    public static final String REQUEST = "request";
    public static final String NAVIGATE = "navigate";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }

    private static List<String> values = new ArrayList<>();

    static {
        values.add(REQUEST);
        values.add(NAVIGATE);
    }

    /**
     * Returns the shared static list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public static List<String> getValues() {
        return values;
    }
}
