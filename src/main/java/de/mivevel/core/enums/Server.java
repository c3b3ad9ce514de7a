/*
 * String keys for the selectable backend environments, namely six dev, three abnahme, live and
 * custom, listed in that order by getValues, plus a content URI for a servers provider.
 */
package de.mivevel.core.enums;

import android.net.Uri;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class Server {
    public static final String DEV1 = "dev1";
    public static final String DEV2 = "dev2";
    public static final String DEV3 = "dev3";
    public static final String DEV4 = "dev4";
    public static final String DEV5 = "dev5";
    public static final String DEV6 = "dev6";
    public static final String ABNAHME1 = "abnahme1";
    public static final String ABNAHME2 = "abnahme2";
    public static final String ABNAHME3 = "abnahme3";
    public static final String LIVE = "live";
    public static final String CUSTOM = "custom";
    /**
     * Content provider URI with authority "de.mivevel.core.servers".
     */
    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.servers");

    /**
     * Source-retained marker for values taking these keys; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServerType {
    }

    /**
     * Holds all eleven constants in declaration order. getValues returns this shared list without
     * copying, so any change made through it is seen by every caller.
     */
    private static List<String> values = new ArrayList<>();

    static {
        values.add(DEV1);
        values.add(DEV2);
        values.add(DEV3);
        values.add(DEV4);
        values.add(DEV5);
        values.add(DEV6);
        values.add(ABNAHME1);
        values.add(ABNAHME2);
        values.add(ABNAHME3);
        values.add(LIVE);
        values.add(CUSTOM);
    }

    public static List<String> getValues() {
        return values;
    }
}
