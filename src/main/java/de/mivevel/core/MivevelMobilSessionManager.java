/*
 * Keeps the Mivevel mobil login and push state in memory, writes every change to SharedPrefs right
 * away, and changes that state in response to login and logout events on the default EventBus. The
 * constructor restores the flags. When the app version code is 0, it instead works out the login
 * flag from whether credentials are stored. A login event sets the flag and, if the event asks for
 * it, stores the credentials. A logout event clears the credentials and the flag. The network
 * calls pass this object as their callback, so their responses are only logged here.
 */
package de.mivevel.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;

import de.mivevel.core.data.AppConfigManager;
import de.mivevel.core.events.MivevelMobilLoginEvent;
import de.mivevel.core.events.MivevelMobilLogoutEvent;
import de.mivevel.core.network.MivevelMobilNetworkManager;
import de.mivevel.core.utils.SecurityUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton for the Mivevel mobil login. Credentials pass through SecurityUtils before they are
 * stored in SharedPrefs, and the login and push flags are persisted too. SharedPrefs and
 * AppConfigManager must be created first.
 */
public class MivevelMobilSessionManager implements Callback<JsonObject> {
  private static final String USER_NAME = "tmUserName";
  private static final String USER_PASSWORD = "tmUserPassword";
  private static final String PUSH_ENABLED_KEY = "tmPushEnabled";
  private static final String PUSH_SETTING_DONE_KEY = "tmPushSettingDone";
  private static final String LOGGED_IN_KEY = "tmLoggedIn";
  private static final String FIRST_LOGIN_ACCURED_KEY = "tmFirstLoginAccured";
  private static final String TAG = MivevelMobilSessionManager.class.getSimpleName();
  private final Context context;
  private boolean pushEnabled;
  private boolean pushSettingDone;
  private boolean loggedIn;
  private boolean firstLoginAccured;
  /**
   * Set once by createInstance; getInstance returns null until that first call.
   */
  private static MivevelMobilSessionManager instance;

  /**
   * Only the first call's context is kept; later calls return the existing instance and ignore
   * their argument.
   */
  public static MivevelMobilSessionManager createInstance(@NonNull Context context) {
    synchronized (MivevelMobilSessionManager.class) {
      if (instance == null) {
        instance = new MivevelMobilSessionManager(context);
      }
      return instance;
    }
  }

  public static MivevelMobilSessionManager getInstance() {
    synchronized (MivevelMobilSessionManager.class) {
      return instance;
    }
  }

  private MivevelMobilSessionManager(@NonNull Context context) {
    this.context = context;
    pushSettingDone = SharedPrefs.getInstance().getBoolean(PUSH_SETTING_DONE_KEY, false);
    pushEnabled = SharedPrefs.getInstance().getBoolean(PUSH_ENABLED_KEY, false);
    firstLoginAccured = SharedPrefs.getInstance().getBoolean(FIRST_LOGIN_ACCURED_KEY, false);
    // With version code 0 the login flag is derived from stored credentials and also written back
    // under LOGGED_IN_KEY; otherwise the stored flag is used, defaulting to false.
    if (AppConfigManager.getInstance().getAppVersionCode() == 0) {
      setLoggedIn(!TextUtils.isEmpty(getMivevelMobilUser()) && !TextUtils.isEmpty(getMivevelMobilPassword()));
    } else {
      loggedIn = SharedPrefs.getInstance().getBoolean(LOGGED_IN_KEY, false);
    }
    // Registration happens once, since the constructor runs only for the first createInstance
    // call.
    EventBus.getDefault().register(this);
  }

  public Context getContext() {
    return context;
  }

  public void setPushEnabled(boolean pushEnabled) {
    this.pushEnabled = pushEnabled;
    SharedPrefs.getInstance().putBoolean(PUSH_ENABLED_KEY, this.pushEnabled);
  }

  public boolean isPushEnabled() {
    return pushEnabled;
  }

  public boolean isFirstLoginAccured() {
    // True only when the flag is set and the current SessionManager mandator's locale has the same
    // country as Locale.GERMANY ("DE"); for example, a mandator with locale de_AT gives "AT" and
    // returns false even with the flag set. Requires SessionManager and its mandator to exist.
    return firstLoginAccured && SessionManager.getInstance().getMandator().getLocale().getCountry().equalsIgnoreCase(Locale.GERMANY.getCountry());
  }

  public void setFirstLoginAccured(boolean firstLoginAccured) {
    this.firstLoginAccured = firstLoginAccured;
    SharedPrefs.getInstance().putBoolean(FIRST_LOGIN_ACCURED_KEY, this.firstLoginAccured);
  }

  public void setMivevelMobilUser(String user) {
    String encrypted = SecurityUtils.encrypt(user);
    SharedPrefs.getInstance().putString(USER_NAME, encrypted);
  }

  public String getMivevelMobilUser() {
    // A missing key is read as "" and then passed through decrypt.
    return SecurityUtils.decrypt(SharedPrefs.getInstance().getString(USER_NAME, ""));
  }

  public void setMivevelMobilPassword(String password) {
    String encrypted = SecurityUtils.encrypt(password);
    SharedPrefs.getInstance().putString(USER_PASSWORD, encrypted);
  }

  public String getMivevelMobilPassword() {
    return SecurityUtils.decrypt(SharedPrefs.getInstance().getString(USER_PASSWORD, ""));
  }

  public boolean isPushSettingDone() {
    return pushSettingDone;
  }

  public void setPushSettingDone(boolean pushSettingDone) {
    this.pushSettingDone = pushSettingDone;
    SharedPrefs.getInstance().putBoolean(PUSH_SETTING_DONE_KEY, pushSettingDone);
  }

  /**
   * The response is only logged; login state changes only through MivevelMobilLoginEvent.
   */
  public void login(@NonNull String user, @NonNull String password) {
    MivevelMobilNetworkManager.getInstance().loginCustomer(this, user, password);
  }

  @Override
  public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
    Log.d(TAG, "mivevel mobil login code: " + response.code());
  }

  @Override
  public void onFailure(Call<JsonObject> call, Throwable t) {
    Log.e(TAG, "mivevel mobil login failed!", t);
  }

  private void subscribePushNotifications() {
    // Sends the token only when SessionManager holds a non-empty push token.
    if (!TextUtils.isEmpty(SessionManager.getInstance().getPushToken())) {
      MivevelMobilNetworkManager.getInstance().setPushNotificationToken(this, SessionManager.getInstance().getPushToken());
    }
  }

  private void unsubscribePushNotifications() {
    if (!TextUtils.isEmpty(SessionManager.getInstance().getPushToken())) {
      // Instead of sending the token, this turns the customer's push permission off, and only when
      // a push token exists.
      MivevelMobilNetworkManager.getInstance().changeCustomerDataPushPermission(this, false);
    }
  }

  /**
   * Clears both credentials by storing encrypted nulls and lowers the login flag;
   * firstLoginAccured and the push flags keep their values.
   */
  private void reset() {
    setMivevelMobilUser(null);
    setMivevelMobilPassword(null);
    setLoggedIn(false);
  }

  private void setLoggedIn(boolean loggedIn) {
    this.loggedIn = loggedIn;
    SharedPrefs.getInstance().putBoolean(LOGGED_IN_KEY, this.loggedIn);
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  /**
   * Unlike isLoggedIn, this decrypts both stored values on every call instead of using the cached
   * flag.
   */
  public boolean hasCredentials() {
    return !TextUtils.isEmpty(getMivevelMobilUser()) && !TextUtils.isEmpty(getMivevelMobilPassword());
  }

  public void logout() {
    reset();
  }

  /**
   * With priority 9, this runs before lower-priority subscribers of the same event in the same
   * thread mode, so they already see isLoggedIn() as true.
   */
  @Subscribe(priority = 9)
  public void onMivevelMobilLogin(@NonNull MivevelMobilLoginEvent event) {
    setLoggedIn(true);
    // Without persisting, loggedIn is still stored as true but no credentials are written; if the
    // version code were 0 on the next start, the flag would be derived as false.
    if (event.isPersistLogin()) {
      setFirstLoginAccured(true);
      setMivevelMobilUser(event.getUser());
      setMivevelMobilPassword(event.getPassword());
    }
  }

  @Subscribe
  public void onMivevelMobilLogout(MivevelMobilLogoutEvent event) {
    logout();
  }
}
