package de.mivevel.app;

import android.os.Looper;

import de.mivevel.core.network.NetworkManager;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Robolectric makes a new Application for each test but keeps static fields: this drops the app's
 * singletons and the default EventBus, then starts the application again, as a fresh process would.
 */
public final class TestApp {
    private static final String[] SINGLETONS = {
            "de.mivevel.core.SharedPrefs", "de.mivevel.core.ForegroundWatcher", "de.mivevel.core.SessionManager",
            "de.mivevel.core.MivevelMobilSessionManager", "de.mivevel.core.data.AppConfigManager",
            "de.mivevel.core.data.CouponManager", "de.mivevel.core.data.NewsManager",
            "de.mivevel.core.data.PrivatCardManager", "de.mivevel.core.data.ProfileManager",
            "de.mivevel.core.network.MivevelMobilNetworkManager", "de.mivevel.core.network.NetworkManager",
            "de.mivevel.core.network.TCHCookieManager", "de.mivevel.core.network.TrackingManager",
            "de.mivevel.core.network.URLManager", "de.mivevel.core.widgetMenu.MenuManager",
            "de.mivevel.core.network.NetworkStateReceiver"};

    private TestApp() {
    }

    public static MivevelApplication restart() throws Exception {
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        setStatic(EventBus.class, "defaultInstance", null);
        MivevelApplication app = (MivevelApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        return app;
    }

    /** Starts the app with a stored shop, as after an earlier run in which that country was picked. */
    public static MivevelApplication restartIn(String mandatorCode) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", 0).edit()
                .putString("laenderShopMandant", mandatorCode).commit();
        return restart();
    }

    /** Runs the main looper (where Retrofit answers: the pom gives the Android VM name) until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The login a shop page makes: the stand-in's answer, the JSON the page hands to the app. */
    public static String pageLogin(String user, String password) throws Exception {
        Request request = new Request.Builder().url(NetworkManager.getInstance().getWebUrl() + "ext/appLogin")
                .post(new FormBody.Builder().add("username", user).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The logout a shop page makes at the shop before it tells the app: the stand-in ends the token. */
    public static int pageLogout(String appToken) throws Exception {
        Request request = new Request.Builder().url(NetworkManager.getInstance().getWebUrl() + "ext/appLogout")
                .header("X-App-Token", appToken).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.code();
        }
    }

    /** The carrier login a carrier page makes at the stand-in: its answer, with secToken and simCardID. */
    public static com.google.gson.JsonObject carrierPageLogin(String login, String password) throws Exception {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("login", login);
        body.addProperty("password", password);
        body.addProperty("clientID", "android");
        Request request = new Request.Builder().url(System.getProperty("carrier.api.url") + "loginCustomer")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class);
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
