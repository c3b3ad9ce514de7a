/*
 * Wraps one private SharedPreferences file behind a singleton that must be created before other
 * managers read through getInstance. Writes use apply, which updates memory at once and saves to
 * disk in the background. String sets are stored as their toString text and parsed back. Tracking
 * cookie values are read from a per-locale key and fall back to an older key format.
 */
package de.mivevel.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class SharedPrefs {
  private static final String MIVEVEL_SHARED_PREFERENCES = "mivevel_shared_preferences";
  private static SharedPrefs instance;
  private final SharedPreferences sharedPreferences;

  public static final String COMMUNITY_DIALOG_SHOWN = "community_profile_dialog_shown";
  public static final String EXACTAG_CDK_SET = "exactag_cdk_set";
  private static final String COOKIE_PRIVACY_NAME = "_OptOut";


  /**
   * Must run before any getInstance call, since the session managers' constructors read through
   * getInstance.
   */
  public static SharedPrefs createInstance(@NonNull Context context) {
    synchronized (SharedPrefs.class) {
      if (instance == null) {
        instance = new SharedPrefs(context);
      }
      return instance;
    }
  }

  public static SharedPrefs getInstance() {
    synchronized (SharedPrefs.class) {
      return instance;
    }
  }

  private SharedPrefs(@NonNull Context context) {
    sharedPreferences = context.getSharedPreferences(MIVEVEL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
  }

  /**
   * Passing null removes the key.
   */
  public void putString(@NonNull String key, String value) {
    sharedPreferences.edit().putString(key, value).apply();
  }

  public void putStringSet(@NonNull String key, Set<String> values) {
    // Stored as the set's text, for example {a, b} becomes "[a, b]"; elements must not contain
    // commas, spaces or brackets to read back unchanged.
    sharedPreferences.edit().putString(key, values.toString()).apply();
  }

  public void putBoolean(@NonNull String key, boolean value) {
    sharedPreferences.edit().putBoolean(key, value).apply();
  }

  public void putFloat(@NonNull String key, float value) {
    sharedPreferences.edit().putFloat(key, value).apply();
  }

  public void putInt(@NonNull String key, int value) {
    sharedPreferences.edit().putInt(key, value).apply();
  }

  public void putLong(@NonNull String key, long value) {
    sharedPreferences.edit().putLong(key, value).apply();
  }

  /**
   * Defaults to "" rather than null.
   */
  public String getString(@NonNull String key) {
    return sharedPreferences.getString(key, "");
  }

  public String getString(@NonNull String key, String defaultValue) {
    return sharedPreferences.getString(key, defaultValue);
  }

  public LinkedHashSet<String> getStringSet(@NonNull String key) {
    String stored = sharedPreferences.getString(key, null);
    if (TextUtils.isEmpty(stored)) {
      return new LinkedHashSet<>();
    }
    // For example, "[a, b]" becomes "a,b" and then the set {a, b}, kept in stored order.
    stored = stored.replace(" ", "").replace("[", "").replace("]", "");
    // an empty set is stored as "[]"
    if (stored.isEmpty()) {
      return new LinkedHashSet<>();
    }
    return new LinkedHashSet<>(Arrays.asList(stored.split(",")));
  }

  public boolean getBoolean(@NonNull String key) {
    return sharedPreferences.getBoolean(key, false);
  }

  public boolean getBoolean(@NonNull String key, boolean defaultValue) {
    return sharedPreferences.getBoolean(key, defaultValue);
  }

  public float getFloat(@NonNull String key) {
    return sharedPreferences.getFloat(key, 0f);
  }

  public int getInt(@NonNull String key) {
    return sharedPreferences.getInt(key, 0);
  }

  public long getLong(@NonNull String key) {
    return sharedPreferences.getLong(key, 0);
  }


  public String getTrackingCookieValue(Locale locale) {
    String result = sharedPreferences.getString(getTrackingCookieValueTag(locale), null);

    if (result == null) {
      // Falls back to the older key only when the newer one is missing; writes go only to the
      // newer key.
      result = sharedPreferences.getString(getPreviousTrackingCookieValueTag(locale), null);
    }
    return result;
  }

  public void setTrackingCookieValue(Locale locale, String value) {
    sharedPreferences.edit().putString(getTrackingCookieValueTag(locale), value).apply();
  }

  /**
   * Returns the preferences key under which the tracking cookie value is stored
   *
   * @return the key of the tracking cookie value
   */
  public String getTrackingCookieValueTag(Locale locale) {
    StringBuilder sb;
    // Only fr_CH includes the language: it gives "CH_FR_OptOut", while de_CH gives "CH_OptOut" and
    // de_DE gives "DE_OptOut".
    if (locale.toString().equalsIgnoreCase("fr_CH")) {
      sb = new StringBuilder(upperCase(locale.getCountry() + "_" + locale.getLanguage(), Locale.US));
    } else {
      sb = new StringBuilder(upperCase(locale.getCountry(), Locale.US));
    }

    sb.append(COOKIE_PRIVACY_NAME);

    return sb.toString();
  }

  /**
   * Returns the former preferences key under which the tracking cookie value was stored
   *
   * @return the previous key of the tracking cookie value
   */
  public String getPreviousTrackingCookieValueTag(Locale locale) {
    // For example, de_DE gives "de_de_OptOut".
    StringBuilder sb = new StringBuilder(locale.getLanguage().toLowerCase(Locale.US));

    sb.append("_")
        .append(locale.getCountry().toLowerCase(Locale.US));
    sb.append(COOKIE_PRIVACY_NAME);

    return sb.toString();
  }

  public static String upperCase(String source, Locale locale) {
   if (source == null) {
      return null;
    } else {
      return source.toUpperCase(locale);
    }
  }

  public void setExactagCdkSet(boolean isSet) {
    sharedPreferences.edit().putBoolean(EXACTAG_CDK_SET, isSet).apply();
  }

  public boolean getExactagCdkSet() {
    return getBoolean(EXACTAG_CDK_SET, false);
  }
}
