/*
 * Holds the one shared client for the carrier service, together with the SIM card id and security
 * token it sends with each call. The private constructor builds an OkHttp client that adds a user
 * agent, wraps it in Retrofit, loads both credentials from SharedPrefs and subscribes to the
 * EventBus. Login and logout events then replace the credentials, and every setter writes through
 * to SharedPrefs so the values survive a restart. Request methods only assemble parameters and
 * enqueue, and leave the outcome to the caller's callback.
 */
package de.mivevel.core.network;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.google.gson.JsonObject;

import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.mobil.TMPushNotificationContent;
import de.mivevel.core.data.models.mobil.TMPushNotificationRequestResult;
import de.mivevel.core.events.MivevelMobilLoginEvent;
import de.mivevel.core.events.MivevelMobilLogoutEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MivevelMobilNetworkManager {

    /**
     * The Retrofit client here does not use this value; the cookie manager uses it as a URL to
     * attach cookies to.
     */
    public static final String MIVEVEL_MOBIL_URL = "https://m.mobile-shop.example/";

    private static final String EMPTY_STRING = "";
    private static final String SECURE_TOKEN_KEY = "tmSecureToken";
    private static final String SIM_CARD_ID_KEY = "simCardId";

    private final MivevelMobilAPIService mivevelMobilAPIService;
    private static MivevelMobilNetworkManager instance;

    private String secureToken;
    private String simCardId;

    /**
     * Creates the instance on the first call under the class lock, so concurrent callers get the
     * same object. getInstance behaves the same way, so either method may run first.
     */
    public static MivevelMobilNetworkManager createInstance() {
        synchronized (MivevelMobilNetworkManager.class) {

            if (instance == null) {
                instance = new MivevelMobilNetworkManager();
            }
            return instance;
        }
    }

    public static MivevelMobilNetworkManager getInstance() {
        synchronized (MivevelMobilNetworkManager.class) {

            if (instance == null) {
                instance = new MivevelMobilNetworkManager();
            }
            return instance;
        }
    }

    private MivevelMobilNetworkManager() {
        String userAgent = System.getProperty("http.agent");

        UserAgentInterceptor userAgentInterceptor = new UserAgentInterceptor(userAgent);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(userAgentInterceptor).build();

        // The base URL comes from the carrier.api.url system property, with a built-in fallback.
        // Retrofit requires it to end in a slash so the relative endpoint paths resolve under it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("carrier.api.url", "https://203.0.113.10/ecareapi/rest/ecareservice/app/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build();

        mivevelMobilAPIService = retrofit.create(MivevelMobilAPIService.class);

        // Both credentials start as an empty string when nothing has been stored.
        secureToken = SharedPrefs.getInstance().getString(SECURE_TOKEN_KEY, EMPTY_STRING);
        simCardId = SharedPrefs.getInstance().getString(SIM_CARD_ID_KEY, EMPTY_STRING);

        EventBus.getDefault().register(this);
    }

    /**
     * Updates memory and storage together, so a later instance reads the same value.
     */
    public void setSecureToken(String secureToken) {
        this.secureToken = secureToken;
        SharedPrefs.getInstance().putString(SECURE_TOKEN_KEY, secureToken);
    }

    public String getSecureToken() {
        return secureToken;
    }

    public void setSimCardId(String simCardId) {
        this.simCardId = simCardId;
        SharedPrefs.getInstance().putString(SIM_CARD_ID_KEY, simCardId);
    }

    public String getSimCardId() {
        return simCardId;
    }

    /**
     * Authenticates with email and password plus the stored SIM card id. The token in the response
     * is not stored here; it is stored only through the login event or the setters.
     */
    public void loginCustomer(@NonNull Callback<JsonObject> callback, String email, String password) {
        Map<String, String> loginRequest = new HashMap<>();
        loginRequest.put("simCardID", simCardId);
        loginRequest.put("login", email);
        loginRequest.put("password", password);
        loginRequest.put("clientID", "android");
        mivevelMobilAPIService.loginCustomer(loginRequest).enqueue(callback);
    }

    public void logoutCustomer(@NonNull Callback<JsonObject> callback) {
        mivevelMobilAPIService.logoutCustomer(simCardId, secureToken).enqueue(callback);
    }

    public void setPushNotificationToken(@NonNull Callback<JsonObject> callback, String token) {
        mivevelMobilAPIService.setPushNotificationToken(simCardId, secureToken, token).enqueue(callback);
    }

    public void changeCustomerDataPushPermission(@NonNull Callback<JsonObject> callback, boolean allowed) {
        mivevelMobilAPIService.changeCustomerDataPushPermission(simCardId, secureToken, allowed).enqueue(callback);
    }

    public void getPushNotificationContent(@NonNull Callback<TMPushNotificationContent> callback, String id) {
        mivevelMobilAPIService.getPushNotificationContent(simCardId, secureToken, id).enqueue(callback);
    }

    /**
     * Builds the query string by hand, so the target must already contain a query part: every
     * parameter, the first one included, is appended with an ampersand. For target x?a=1, SIM card
     * id "12 3" and one pair (k, v), the URL becomes
     * x?a=1&simCardID=12+3&secToken=...&notificationContentID=...&k=v. Pair members are cast to
     * String, so each pair must hold strings or null.
     */
    public void submit(@NonNull Callback<TMPushNotificationRequestResult> callback, String target,
                       String pushNotificationContentID, List<Pair> params) {
        StringBuilder sb = new StringBuilder(target);
        sb.append("&simCardID=");
        sb.append(encode(simCardId));
        sb.append("&secToken=");
        sb.append(encode(secureToken));
        sb.append("&notificationContentID=");
        sb.append(encode(pushNotificationContentID));
        for (Pair pair : params) {
            sb.append("&" + encode((String) pair.first) + "=");
            sb.append(encode((String) pair.second));
        }

        mivevelMobilAPIService.submit(sb.toString()).enqueue(callback);
    }

    /** A query value as the URL carries it; a missing one is sent empty. */
    private static String encode(String value) {
        try {
            // URLEncoder turns spaces into plus signs. UTF-8 is always supported, so in practice
            // the fallback that returns the raw value is never reached.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Priority 10 makes EventBus deliver this event before default-priority subscribers on the
     * same posting thread, so those subscribers already see the new credentials.
     */
    @Subscribe(priority = 10)
    public void onMivevelMobilLogin(MivevelMobilLoginEvent event) {
        if (event == null) {
            return;
        }

        setSimCardId(event.getSimId());
        setSecureToken(event.getSecureToken());
    }

    /**
     * Stores null for both credentials. Retrofit then leaves the null query parameters out, while
     * submit sends them as empty values.
     */
    @Subscribe
    public void onMivevelMobilLogout(MivevelMobilLogoutEvent event) {
        setSimCardId(null);
        setSecureToken(null);
    }
}
