package de.mivevel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.widgetMenu.WidgetItemViewHolder;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.NetworkStateReceiver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share. Robolectric makes a new Application for each test but keeps static fields:
 * restart drops the app's singletons and the default EventBus, then starts the application again, as a
 * fresh process would. The other methods stand for the shop page, the stand-in and the screens.
 */
public final class TestApp {
    /**
     * Classes whose static field named instance restart sets to null. Each class must declare that
     * field, or restart throws. A singleton missing from this list keeps its state from the
     * previous test.
     */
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

    /** Starts the application again as a fresh process would (see above). */
    public static MivevelApplication restart() throws Exception {
        // This must run before the loop clears NetworkStateReceiver.instance, because that field
        // is the only handle to the old receiver.
        dropNetworkStateReceiver();
        for (String name : SINGLETONS) {
            setStatic(Class.forName(name), "instance", null);
        }
        // Clearing defaultInstance drops every subscriber the previous application registered.
        // Only objects made by the next onCreate then receive events.
        setStatic(EventBus.class, "defaultInstance", null);
        MivevelApplication app = (MivevelApplication) RuntimeEnvironment.getApplication();
        // onCreate runs again on the same Application object, so its code rebuilds the singletons
        // while the object itself stays.
        app.onCreate();
        return app;
    }

    /** Starts the app with a stored shop, as after an earlier run in which that country was picked. */
    public static MivevelApplication restartIn(String mandatorCode) throws Exception {
        // commit writes synchronously, so the stored code, such as de_DE or de_CH, is in place
        // before restart runs onCreate.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("laenderShopMandant", mandatorCode).commit();
        return restart();
    }

    /** Runs the main looper (where Retrofit answers: the pom gives the Android VM name) until the condition holds, for at most ten seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so a condition already true returns at once.
        // The deadline is only tested after a failed check, so a slow condition can run once past
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Idling runs the tasks posted so far. The sleep gives OkHttp's worker threads time to
            // finish and post their answers.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The login a shop page makes: the stand-in's answer, the JSON the page hands to the app. */
    public static String pageLogin(String user, String password) throws Exception {
        // A form POST of username and password, sent by a new OkHttpClient synchronously on the
        // calling thread, separate from the app's own client.
        Request request = new Request.Builder().url(NetworkManager.getInstance().getWebUrl() + "ext/appLogin")
                .post(new FormBody.Builder().add("username", user).add("password", password).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The body is returned whatever the status code, so a rejected login gives the caller
            // JSON without a token instead of an exception.
            return response.body().string();
        }
    }

    /** The logout a shop page makes at the shop before it tells the app: the stand-in ends the token. */
    public static int pageLogout(String appToken) throws Exception {
        // A GET with the token in the X-App-Token header. Only the status code comes back, and the
        // app is not told of the logout.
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
        // The base address comes from the carrier.api.url property. If that property is unset, the
        // URL string starts with null and building the request throws.
        Request request = new Request.Builder().url(System.getProperty("carrier.api.url") + "loginCustomer")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body.toString())).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Parsed into a generic JsonObject, so callers read fields such as secToken by name.
            return new com.google.gson.Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class);
        }
    }

    /** Logs in at the stand-in as a shop page does and hands its answer to the app as the page's loginOccurred does. */
    public static AppLoginResult logIn(String user, String password) throws Exception {
        AppLoginResult result = new Gson().fromJson(pageLogin(user, password), AppLoginResult.class);
        // The event is posted even for a failed login, so a wrong password hands the app a result
        // without a token.
        EventBus.getDefault().post(new LoginSuccessEvent(result));
        return result;
    }

    /** What the running stand-in has logged so far (standin.log beside the hosts file the tests resolve with). */
    public static String standInLog() throws Exception {
        // jdk.net.hosts.file must be set; the log is read from that file's directory, and a
        // missing property or log makes this throw.
        File dir = new File(System.getProperty("jdk.net.hosts.file")).getParentFile();
        return new String(Files.readAllBytes(new File(dir, "standin.log").toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Whether the app logged, under the simple name of the class as its tag, a message starting with the
     * prefix: Robolectric keeps each test's log. Tells that an answer was handled where the state does not.
     */
    public static boolean logged(Class<?> tag, String prefix) {
        // Only entries kept for the current test are searched, and a message matches by prefix.
        return ShadowLog.getLogsForTag(tag.getSimpleName()).stream().anyMatch(item -> item.msg.startsWith(prefix));
    }

    /** The texts of the text views below view in drawing order, "" for each one that is itself not visible. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            // A hidden TextView still adds an entry, so positions stay fixed whether views show or
            // not; column relies on that. Only the TextView's own visibility is checked, not its
            // parents'.
            out.add(view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the n-th text view of each shown row, "" where that view is hidden. */
    public static List<String> column(RecyclerView list, int n) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently laid out are children. A row with n or fewer text views makes
            // get throw IndexOutOfBoundsException.
            out.add(texts(list.getChildAt(i)).get(n));
        }
        return out;
    }

    /** Lays MainActivity's bar out wide enough for every tile and returns its tiles in order. */
    public static List<WidgetItemViewHolder> tiles(MainActivity main) {
        RecyclerView bar = main.findViewById(R.id.rv_widget_menu);
        // An exact width of 20000 pixels lets every tile be laid out at once, so none is missing
        // from getChildCount. The height is the bar's own, capped at 2000.
        bar.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 20000, bar.getMeasuredHeight());
        // Tiles that left the list stay children until their animation ends.
        bar.getItemAnimator().endAnimations();
        List<WidgetItemViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The cast assumes every child of the bar is bound through WidgetItemViewHolder.
            holders.add((WidgetItemViewHolder) bar.getChildViewHolder(bar.getChildAt(i)));
        }
        return holders;
    }

    /** The bar's tile for the target (HOME, VOUCHER, ...), laid out as by tiles. */
    public static WidgetItemViewHolder tile(MainActivity main, String target) {
        for (WidgetItemViewHolder holder : tiles(main)) {
            // target.equals tolerates a tile without a type. The first tile with that type is
            // returned.
            if (target.equals(holder.widgetView.getType())) {
                return holder;
            }
        }
        throw new AssertionError("no tile " + target);
    }

    /** Taps the bar's tile for the target and returns the intent of the screen it starts for a result. */
    public static Intent openTile(MainActivity main, String target) {
        tile(main, target).widgetView.performClick();
        // Only screens started for a result are caught. The entry is consumed, and if no such
        // start happened the call returns null and .intent throws.
        return Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
    }

    /** The web view of the fragment MainActivity shows. */
    public static WebView webView(MainActivity main) {
        // This expects the fragment in fl_fragment_container to have a wv_main view. Any other
        // fragment there gives null.
        return main.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container).getView()
                .findViewById(R.id.wv_main);
    }

    /** A page's call on the `android` interface the web fragment registered (its methods have no overloads). */
    public static void page(MainActivity main, String method, Object... args) throws Exception {
        // Robolectric's shadow keeps the objects registered through addJavascriptInterface, here
        // the one under the name android.
        Object android = Shadows.shadowOf(webView(main)).getJavascriptInterface("android");
        for (Method m : android.getClass().getMethods()) {
            // Methods match by name and argument count alone, and the first match is invoked. The
            // arguments must fit its parameter types, or invoke throws.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // The method is public, but the interface class may not be, and reflective calls
                // then need this.
                m.setAccessible(true);
                m.invoke(android, args);
                return;
            }
        }
        throw new AssertionError("no " + method);
    }

    /** A page's call as the web view makes it: on the page's script thread, not the main one. */
    public static void pageOnScriptThread(MainActivity main, String method, Object... args) throws Exception {
        // The call runs off the main thread, so anything it posts to the main looper waits until
        // the test idles it.
        Thread script = new Thread(() -> {
            try {
                page(main, method, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        script.start();
        // join only waits. An exception raised on the script thread goes to that thread's uncaught
        // handler, not to this caller.
        script.join();
    }

    /**
     * Unregisters the connectivity receiver from this test's application if it was registered there (by
     * an earlier restart in the same test, or by Robolectric's own start of the application), so that
     * the next onCreate registers exactly one.
     */
    private static void dropNetworkStateReceiver() throws Exception {
        Field field = NetworkStateReceiver.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object receiver = field.get(null);
        if (receiver != null) {
            try {
                RuntimeEnvironment.getApplication().unregisterReceiver((NetworkStateReceiver) receiver);
            } catch (IllegalArgumentException registeredWithAnEarlierTestsApplication) {
                // nothing to undo here
            }
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        // getDeclaredField finds only the class's own fields, not inherited ones. The field must
        // be static, because set receives null as its target.
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
