/*
 * String constants for the four content item types, with a static list holding them in declaration
 * order.
 */
package de.mivevel.core.data.models.mobil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class TMContentType {
    public static final String TEXT = "text";
    public static final String CHECKBOX = "checkbox";
    /**
     * The wire value differs from the constant name: incoming data must carry
     * customerResponseText.
     */
    public static final String RESPONSE_TEXT = "customerResponseText";
    public static final String SUBMIT = "submit";

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private static List<String> values = new ArrayList<>();

    static {
        values.add(TEXT);
        values.add(CHECKBOX);
        values.add(RESPONSE_TEXT);
        values.add(SUBMIT);
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<String> getValues() {
        return values;
    }
}
