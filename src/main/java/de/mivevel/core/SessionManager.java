/*
 * Holds the app session: the app token, the push flag and push token, and the selected Mandator.
 * The constructor restores them from SharedPrefs and from a file store, and falls back to the raw
 * mandators resource matched against the stored shop mandator code. Login responses become
 * LoginSuccessEvent or LoginFailedEvent on the EventBus. This class also subscribes to those
 * events and to mandator, server and logout events, so most state changes go through the bus.
 * Coming to the foreground revalidates a stored token, which can end in a LogoutEvent.
 */
package de.mivevel.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.FilePersistator;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.Persistator;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.MandatorJsonReader;
import de.mivevel.core.events.AppTokenValidatedEvent;
import de.mivevel.core.events.LoginFailedEvent;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.ServerSelectedEvent;
import de.mivevel.core.events.ShouldSubscribePushNotificationsEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a Callback its onResponse and onFailure handle login responses; as a ForegroundWatcher
 * listener it is told when the app changes between foreground and background.
 */
public final class SessionManager implements Callback<AppLoginResult>, ForegroundWatcher.Listener {
  private static final String TAG = SessionManager.class.getSimpleName();
  private static final String APP_TOKEN_KEY = "app_token";
  private static final String PUSH_ENABLED_KEY = "push_notification_activated";
  private static final String SHOP_MANDATOR = "laenderShopMandant";
  private static final String PROFILE_IMAGE = "profileImage";
  private static final String PUSH_TOKEN = "pushToken";
  private final Context context;
  /**
   * The mandator is kept in a file named "mandator" rather than in SharedPrefs.
   */
  private final Persistator<Mandator> persistator;
  private String appToken;
  private boolean pushEnabled;
  private Mandator mandator;
  private String pushToken;
  private static SessionManager instance;

  /**
   * Only the first call's context is kept; later calls return the existing instance.
   */
  public static SessionManager createInstance(@NonNull Context context) {
    synchronized (SessionManager.class) {
      if (instance == null) {
        instance = new SessionManager(context);
      }
      return instance;
    }
  }

  public static SessionManager getInstance() {
    synchronized (SessionManager.class) {
      return instance;
    }
  }

  private SessionManager(@NonNull Context context) {
    this.context = context;
    persistator = new FilePersistator<>(context, "mandator");
    // The one-argument getString defaults to "", so a missing token reads as empty, which
    // isLoggedIn treats as logged out.
    appToken = SharedPrefs.getInstance().getString(APP_TOKEN_KEY);
    pushEnabled = SharedPrefs.getInstance().getBoolean(PUSH_ENABLED_KEY, false);
    // Defaults to null, unlike appToken, so the unsubscribe paths, which check for null, do
    // nothing when no token is stored.
    pushToken = SharedPrefs.getInstance().getString(PUSH_TOKEN, null);
    try {
      // Read errors are only printed; mandator stays null and the resource fallback below runs.
      mandator = persistator.queryAll();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    // Each mandator's locale string is compared to the stored code case-insensitively; for
    // example, code "de_de" matches locale de_DE. The loop does not stop, so every match is saved
    // and the last one wins. An empty or missing code leaves mandator null.
    if (mandator == null) {
      String mandatorCode = getShopMandatorCode();
      InputStream mandatorsStream = getContext().getResources().openRawResource(R.raw.mandators);
      try {
        List<Mandator> mandators = new MandatorJsonReader(getContext()).readContent(mandatorsStream);
        if (!TextUtils.isEmpty(mandatorCode)) {
          for (Mandator itMandator : mandators) {
            if (mandatorCode.equalsIgnoreCase(itMandator.getLocale().toString())) {
              setMandator(itMandator);
            }
          }
        }
      } catch (IOException e) {
        Log.e(TAG, "error:", e);
      }
    }
    EventBus.getDefault().register(this);
    ForegroundWatcher.getInstance().addListener(this);
  }

  public String getShopMandatorCode() {
    return SharedPrefs.getInstance().getString(SHOP_MANDATOR, null);
  }


  public Context getContext() {
    return context;
  }

  public void setAppToken(String appToken) {
    this.appToken = appToken;
    SharedPrefs.getInstance().putString(APP_TOKEN_KEY, this.appToken);
  }

  public String getAppToken() {
    return appToken;
  }

  public void setPushEnabled(boolean pushEnabled) {
    this.pushEnabled = pushEnabled;
    SharedPrefs.getInstance().putBoolean(PUSH_ENABLED_KEY, this.pushEnabled);
  }

  public boolean isPushEnabled() {
    return pushEnabled;
  }


  public Mandator getMandator() {
    return mandator;
  }

  /**
   * A failed save is only printed, so the in-memory mandator can differ from the file until the
   * next successful save.
   */
  public void setMandator(@NonNull Mandator mandator) {
    this.mandator = mandator;
    try {
      persistator.save(this.mandator);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void setPushToken(@NonNull String pushToken) {
    this.pushToken = pushToken;
    SharedPrefs.getInstance().putString(PUSH_TOKEN, this.pushToken);
  }

  public String getPushToken() {
    return pushToken;
  }

  /**
   * Storing null removes the key, so on the next start the token reads as its default, null.
   */
  public void resetPushToken() {
    this.pushToken = null;
    SharedPrefs.getInstance().putString(PUSH_TOKEN, this.pushToken);
  }

  /**
   * A 200 posts AppTokenValidatedEvent, and any 4xx (for example 401) posts LogoutEvent. Other
   * codes such as 204 or 500, and network failures, leave the session unchanged.
   */
  private void validateAppToken() {
    NetworkManager.getInstance().validateAppToken(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful() && response.code() == 200) {
          EventBus.getDefault().post(new AppTokenValidatedEvent(appToken));
        } else if (!response.isSuccessful() && response.code() >= 400 && response.code() < 500) {
          EventBus.getDefault().post(new LogoutEvent());
        }
      }

      @Override
      public void onFailure(Call<Void> call, Throwable t) {

      }
    }, appToken);
  }

  /**
   * A successful response, a 403 and a network failure all post LogoutEvent and track the logout;
   * any other error, such as 500, keeps the session.
   */
  public void logout() {
    NetworkManager.getInstance().logout(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        if (response.isSuccessful()) {
          EventBus.getDefault().post(new LogoutEvent());
          TrackingManager.getInstance(context).trackLogout();
        } else if (response.code() == 403) {
          EventBus.getDefault().post(new LogoutEvent());
          TrackingManager.getInstance(context).trackLogout();
        }
      }

      @Override
      public void onFailure(Call<Void> call, Throwable t) {
        EventBus.getDefault().post(new LogoutEvent());
        TrackingManager.getInstance(context).trackLogout();
      }
    }, appToken);
  }

  @Override
  public void onResponse(Call<AppLoginResult> call, Response<AppLoginResult> response) {
    Log.d(TAG, "login code: " + response.code());
    // Only 201 counts as success, so a 200 is reported as LoginFailedEvent; the body may still be
    // null, which onLoggedIn checks.
    if (response.code() == 201) {
      EventBus.getDefault().post(new LoginSuccessEvent(response.body()));
    } else {
      EventBus.getDefault().post(new LoginFailedEvent());
    }
  }

  @Override
  public void onFailure(Call<AppLoginResult> call, Throwable t) {
    Log.e(TAG, "login failed!", t);
    EventBus.getDefault().post(new LoginFailedEvent());
  }

  @Subscribe(priority = 1)
  public void onLoggedIn(@NonNull LoginSuccessEvent event) {
    if (event != null) {
      if (event.getLoginResult() != null) {
        AppLoginResult loginResult = event.getLoginResult();
        Log.i(TAG, "AppToken received");
        // The token is stored first because each loader below reads it back through getAppToken.
        setAppToken(loginResult.getAppToken());
        ProfileManager.getInstance().loadCustomerData(getAppToken());
        PrivatCardManager.getInstance().loadPrivatCard(getAppToken());
        CouponManager.getInstance().loadCoupons(getAppToken());
        NewsManager.getInstance().loadNews(getAppToken());
        // Uses this class's own push flag, which is separate from the one in
        // MivevelMobilSessionManager.
        if (pushEnabled) {
          subscribePushNotifications();
        }
      }
    }
  }

  @Subscribe(priority = 4)
  public void onMandatorSelected(@NonNull MandatorSelectedEvent event) {
    // Unsubscribing must come before reset, because it sends the current appToken, which reset
    // clears.
    unsubscribePushNotifications();
    reset();
    setMandator(event.getMandator());

  }

  @Subscribe(priority = 4)
  public void onServerSelected(@NonNull ServerSelectedEvent event) {
    // Same order as for a mandator change, but the mandator is kept.
    unsubscribePushNotifications();
    reset();
  }

  @Subscribe
  public void onLogout(LogoutEvent event) {
    if (pushEnabled) {
      // The unsubscribe request takes appToken when it is called, so the reset that follows does
      // not affect that request.
      resetPushNotificationTokenWithoutAppToken();
    }
    reset();
  }

  /**
   * Only posts the event; the actual registration is done by whichever subscriber handles it.
   */
  private void subscribePushNotifications() {
    EventBus.getDefault().post(new ShouldSubscribePushNotificationsEvent());
  }

  private void unsubscribePushNotifications() {
    if (this.pushToken != null) {
      NetworkManager.getInstance().unsubscribePushNotifications(new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
          Log.i(TAG, "unsubscribe successful");
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
          Log.i(TAG, "unsubsribe unsuccessful");
        }
      }, appToken, pushToken);
    }
  }

  private void resetPushNotificationTokenWithoutAppToken() {
    if (this.pushToken != null) {
      NetworkManager.getInstance().unsubscribePushNotifications(new Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
          Log.i(TAG, "unsubscribe successful");          // resubscribe without an app token, i.e. as a logged-out user
          // Clears the token in memory only; reset has already removed the stored value.
          appToken = null;
          subscribePushNotifications();
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
          Log.i(TAG, "unsubsribe unsuccessful");
        }
      }, appToken, pushToken);
    }
  }

  /**
   * Clears the token in memory and in prefs, and marks the privatCard animation to run again.
   */
  private void reset() {
    setAppToken(null);
    SharedPrefs.getInstance().putBoolean("privatCardAnimatingFirstTime", true);

  }

  /**
   * Null and "" both count as logged out.
   */
  public boolean isLoggedIn() {
    return !TextUtils.isEmpty(appToken);
  }

  @Override
  public void onAppBecameForeground() {
    // Validates only when a token exists, so a logged-out app makes no request.
    if (!TextUtils.isEmpty(appToken)) {
      validateAppToken();
    }
  }

  @Override
  public void onAppBecameBackground() {

  }
}
