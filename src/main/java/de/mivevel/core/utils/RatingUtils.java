/*
 * Stores in SharedPrefs whether the user rated the app and a reference timestamp, and checks
 * whether more than the configured number of days have passed since that timestamp.
 */
package de.mivevel.core.utils;

import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.AppConfigManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class RatingUtils {

    private static final String USER_RATED_APP = "userRatedApp";
    private static final String DATE_FOR_THRESHOLD_CHECK = "dateForThresholdCheck";

    private RatingUtils() {
    }

    public static void setUserRatedApp(boolean userRated) {
        SharedPrefs.getInstance().putBoolean(USER_RATED_APP, userRated);
    }

    public static void setTime(long time) {
        SharedPrefs.getInstance().putLong(DATE_FOR_THRESHOLD_CHECK, time);
    }

    public static boolean getUserRatedApp() {
        return SharedPrefs.getInstance().getBoolean(USER_RATED_APP, false);
    }

    /**
     * Whole days are counted by truncation and must exceed the configured value. With 7
     * configured, 7 days 23 hours gives 7 and is false, while 8 days is true. The stored value
     * must be epoch milliseconds, like Calendar's.
     */
    public static boolean isTimeOverTreshold() {
        return TimeUnit.MILLISECONDS.toDays(Calendar.getInstance().getTimeInMillis() - SharedPrefs.getInstance().getLong(DATE_FOR_THRESHOLD_CHECK)) > AppConfigManager.getInstance().getDaysBetweenAppRatingLayer();
    }

    /**
     * A stored time of 0 makes the difference the full epoch time, so the threshold check is true
     * right after a reset.
     */
    public static void reset() {
        SharedPrefs.getInstance().putBoolean(USER_RATED_APP, false);
        SharedPrefs.getInstance().putLong(DATE_FOR_THRESHOLD_CHECK, 0);
    }

}
