/*
 * Keeps the cookies that the app's WebViews send to the shop web, community and mobile shop URLs,
 * and reads selected cookies back out of them. Construction turns cookie acceptance on, reads the
 * analytics id, writes the app cookies through setCookies when a mandator is set, and subscribes
 * to the EventBus. Login, logout, server change and preview shop events later add, strip or
 * rewrite cookies. All lookups work on the single cookie string CookieManager returns for a URL,
 * split on semicolons and matched by substring. createInstance must run before getInstance, which
 * otherwise returns null.
 */
package de.mivevel.core.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import androidx.annotation.NonNull;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.enums.NativeScreen;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.PreviewShopSettingEvent;
import de.mivevel.core.events.ServerChangeEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TCHCookieManager {

    private static final String TAG = TCHCookieManager.class.getSimpleName();

    public static final String COOKIE_EVERID_NAME = "wteid_%s";
    public static final String COOKIE_PRIVACY_NAME = "_OptOut";
    public static final String COOKIE_GOOGLE_ANALYTICS_ID = "_ga";
    public static final String COOKIE_EXACTAG_CDK_KEY = "et_uk";
    /**
     * Filled with the mandator's upper-case country code, so a locale with country de gives
     * DE_single_sign_on.
     */
    private static final String COOKIE_SINGLE_SIGN_ON_KEY = "%s_single_sign_on";
    public static final String JSESSIONID_KEY = "JSESSIONID";

    public static final String APP_PLATFORM_VALUE = "Android";
    public static final String APP_PLATFORM_TABLET_VALUE = "Android_Tablet";

    public static final String COOKIE_TOBI_PLATFORM_KEY = "App-Platform";

    public static final String COOKIE_HUNTER_PLATFORM_KEY = "Hunter-Platform";
    public static final String COOKIE_HUNTER_PLATFORM_PHONE_VALUE = "smartphone";
    public static final String COOKIE_HUNTER_PLATFORM_TABLET_VALUE = "tablet";

    public static final String COOKIE_APP_TOKEN_NAME = "App-Token";

    public static final String COOKIE_USER_DASHBOARD_KEY = "App-UserDashboard";
    public static final String COOKIE_USER_DASHBOARD_VALUE = "true";

    public static final String COOKIE_STICKY_HEADER_KEY = "App-StickyHeader";
    public static final String COOKIE_STICKY_HEADER_VALUE = "true";

    public static final String COOKIE_HUNTER_VIEW_CAPABILITIES_KEY = "Hunter-ViewerCapabilities";
    public static final String COOKIE_HUNTER_OPERATINGSYSTEM_KEY = "Hunter-OperatingSystem";
    public static final String COOKIE_HUNTER_OPERATINGSYSTEM_VALUE = "android";

    private static final String COOKIE_APP_VERSION_KEY = "AppVersion";

    /**
     * Filled with versionName and versionCode, giving AppVersion=<name> (<code>).
     */
    private static final String COOKIE_APP_VERSION_VALUE = "%s (%s)";

    private final Context context;
    private final String platform;
    private static TCHCookieManager instance;

    /**
     * Stays null until a cookie with the analytics name is found for the web URL.
     */
    private String googleAnalyticsId = null;

    public TCHCookieManager(Context context, String platform) {
        this.context = context;
        this.platform = platform;

        // CookieSyncManager.getInstance in resetCookiesforUrl needs this instance to exist.
        CookieSyncManager.createInstance(this.context.getApplicationContext());
        CookieManager.getInstance().setAcceptCookie(true);

        extractGoogleAnalyticsId();

        // setCookies reads the mandator's locale, so it runs here only once a mandator exists.
        // Otherwise the app cookies are first written when setCookies is called later.
        if (SessionManager.getInstance().getMandator() != null) {
            setCookies();
        }

        EventBus.getDefault().register(this);
    }

    public String getGoogleAnalyticsId() {
        return googleAnalyticsId;
    }

    /**
     * Only the first call builds the manager; the context and platform given in later calls are
     * ignored.
     */
    public static TCHCookieManager createInstance(@NonNull Context context, String platform) {
        synchronized (TCHCookieManager.class) {
            if (instance == null) {
                instance = new TCHCookieManager(context, platform);
            }

            return instance;
        }
    }

    public static TCHCookieManager getInstance() {
        synchronized (TCHCookieManager.class) {
            return instance;
        }
    }

    /**
     * Requires a mandator, because the privacy step reads its locale. Cookies are set per URL, so
     * a cookie meant for two hosts is set twice. A repeated call overwrites cookies of the same
     * name instead of adding copies.
     */
    public void setCookies() {
        String webUrl = NetworkManager.getInstance().getWebUrl();

        // Mivevel mobil Platform Cookie für Wunschwelt und Mivevel Mobil
        String tobiPlatform = buildCookieValue(COOKIE_TOBI_PLATFORM_KEY, APP_PLATFORM_VALUE);
        // The platform cookie for the mobile shop URLs is always Android; the platform passed to
        // the constructor is not used here.
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getMivevelMobilUrl(), tobiPlatform);
        CookieManager.getInstance().setCookie(MivevelMobilNetworkManager.MIVEVEL_MOBIL_URL, tobiPlatform);

        // Platform Cookie für Wunschwelt und Community
        String platformCookie = buildCookieValue(COOKIE_HUNTER_PLATFORM_KEY, this.platform);
        // This cookie carries the platform given at construction.
        CookieManager.getInstance().setCookie(webUrl, platformCookie);
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getCommunityUrl(), platformCookie);

        // Operating System Cookie für Wunschwelt und Community
        String operatingSystemCookie = buildCookieValue(COOKIE_HUNTER_OPERATINGSYSTEM_KEY, COOKIE_HUNTER_OPERATINGSYSTEM_VALUE);
        CookieManager.getInstance().setCookie(webUrl, operatingSystemCookie);
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getCommunityUrl(), operatingSystemCookie);

        //Sticky Header Cookie für Wunschwelt und Community
        String stickyHeaderCookie = buildCookieValue(COOKIE_STICKY_HEADER_KEY, COOKIE_STICKY_HEADER_VALUE);
        CookieManager.getInstance().setCookie(webUrl, stickyHeaderCookie);
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getCommunityUrl(), stickyHeaderCookie);

        //User Dashboard Cookie für Wunschwelt und Community
        String userDashboardCookie = buildCookieValue(COOKIE_USER_DASHBOARD_KEY, COOKIE_USER_DASHBOARD_VALUE);
        CookieManager.getInstance().setCookie(webUrl, userDashboardCookie);
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getCommunityUrl(), userDashboardCookie);

        // The native screen list is URL-encoded so that a semicolon or comma in it cannot end the
        // cookie value early. The cookie goes only to the web URL.
        try {
            //View Capability Cookie für Community
            String viewCapabilitiesCookie = buildCookieValue(COOKIE_HUNTER_VIEW_CAPABILITIES_KEY, URLEncoder.encode(NativeScreen.getNativeScreensCookieValue(), "UTF-8"));
            CookieManager.getInstance().setCookie(webUrl, viewCapabilitiesCookie);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Version name and code come from the installed package. A failed lookup skips only
            // the version cookie.
            final PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);

            String appversionCookie = buildCookieValue(COOKIE_APP_VERSION_KEY, String.format(COOKIE_APP_VERSION_VALUE, pInfo.versionName, pInfo.versionCode));
            CookieManager.getInstance().setCookie(webUrl, appversionCookie);
            CookieManager.getInstance().setCookie(NetworkManager.getInstance().getCommunityUrl(), appversionCookie);
            CookieManager.getInstance().setCookie(MivevelMobilNetworkManager.MIVEVEL_MOBIL_URL, appversionCookie);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // An empty or missing app token sets no cookie, so any token cookie from an earlier login
        // stays in place.
        String appToken = SessionManager.getInstance().getAppToken();
        if (!TextUtils.isEmpty(appToken)) {
            String appTokenCookie = buildCookieValue(COOKIE_APP_TOKEN_NAME, appToken);
            CookieManager.getInstance().setCookie(webUrl, appTokenCookie);
        }

        // privacy cookie
        String value = SharedPrefs.getInstance().getTrackingCookieValue(SessionManager.getInstance().getMandator().getLocale());
        // Both the stored opt-out value and its cookie name are chosen by the mandator's locale.
        // Nothing is set when no value is stored.
        if (!TextUtils.isEmpty(value)) {
            String cookieToSet = buildCookieValue(SharedPrefs.getInstance().
                    getTrackingCookieValueTag(SessionManager.getInstance().getMandator().getLocale()), value);
            CookieManager.getInstance().setCookie(webUrl, cookieToSet);
        }
    }

    /**
     * Gives key=value; with no further attributes, so App-Platform and Android give
     * App-Platform=Android;. A null key or value yields null.
     */
    private String buildCookieValue(String key, String value) {
        if (key == null) {
            return null;
        }

        if (value == null) {
            return null;
        }

        // Session cookie without an expiry date
        return new StringBuilder(key).append("=").append(value).append(";").toString();
    }

    public void extractGoogleAnalyticsId() {
        if (NetworkManager.getInstance().getWebUrl() == null) {
            return;
        }

        String cookieString = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());

        if (cookieString == null || !cookieString.contains(COOKIE_GOOGLE_ANALYTICS_ID + "=")) {
            return;
        }

        // Each match overwrites the id, so the last matching segment wins.
        for (String cookie : cookieString.split(";")) {
            if (!cookie.contains(COOKIE_GOOGLE_ANALYTICS_ID + "=")) {
                continue;
            }

            // Removes the name and every remaining equals sign, then drops the first six
            // characters. A segment _ga=abcdefgh leaves abcdefgh and then gh.
            String value = cookie.trim().replace(COOKIE_GOOGLE_ANALYTICS_ID + "=", "").replace("=", "");
            googleAnalyticsId = value.substring(6, value.length());
        }
    }

    /**
     * Requires a mandator for the locale-specific cookie name. Finding the opt-out cookie turns
     * tracking off before the value is copied into SharedPrefs for that locale. The stored value
     * then makes setCookies write the cookie back on later runs.
     */
    public void checkForPrivacyCookie() {
        String cookieString = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());
        String trackingTag = SharedPrefs.getInstance().
                getTrackingCookieValueTag(SessionManager.getInstance().getMandator().getLocale());

        if (cookieString == null || !cookieString.contains(trackingTag)) {
            return;
        }

        /** Cookie is found **/
        TrackingManager.getInstance(context).setTrackingEnabled(false);

        for (String cookie : cookieString.split(";")) {
            if (!cookie.contains(trackingTag)) {
                continue;
            }

            // Strips the tag and every equals sign, so for a tag T a segment T=1 stores 1. With
            // several matches, the last one is stored.
            String value = cookie.trim().replace(trackingTag, "").replace("=", "");
            SharedPrefs.getInstance().setTrackingCookieValue(SessionManager.getInstance().getMandator().getLocale(), value);
        }
    }

    /**
     * Matches the first segment that contains et_uk anywhere, strips et_uk= and URL-decodes the
     * rest. Returns an empty string when no segment matches.
     */
    public String getExactagCDKCookie() {
        String cookieString = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());

        if (cookieString == null || !cookieString.contains(COOKIE_EXACTAG_CDK_KEY)) {
            return "";
        }

        for (String cookie : cookieString.split(";")) {
            if (!cookie.contains(COOKIE_EXACTAG_CDK_KEY)) {
                continue;
            }

            String value = cookie.trim().replace(COOKIE_EXACTAG_CDK_KEY + "=", "");
            try {
                // UTF-8 is always available, so in practice the catch that returns the raw value
                // is never reached.
                return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return value;
            }
        }
        return "";
    }

    /**
     * Looks up the country-specific single sign-on cookie; for example, DE_single_sign_on=a%2Bb
     * gives a+b after decoding. Needs a mandator and returns an empty string when the cookie is
     * absent.
     */
    public String getSingleSignOnToken() {
        String cookieString = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());
        String key = String.format(COOKIE_SINGLE_SIGN_ON_KEY,
                SessionManager.getInstance().getMandator().getLocale().getCountry().toUpperCase());

        if (cookieString == null || !cookieString.contains(key)) {
            return "";
        }

        for (String cookie : cookieString.split(";")) {
            if (!cookie.contains(key)) {
                continue;
            }

            String value = cookie.trim().replace(key + "=", "");
            try {
                return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return value;
            }
        }
        return "";
    }

    /**
     * Unlike the other readers, this one does not URL-decode the value, and it removes every
     * equals sign along with the name.
     */
    public String getJSessionId() {
        String cookieString = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());

        if (cookieString == null || !cookieString.contains(JSESSIONID_KEY)) {
            return "";
        }

        for (String cookie : cookieString.split(";")) {
            if (!cookie.contains(JSESSIONID_KEY)) {
                continue;
            }

            return cookie.trim().replace(JSESSIONID_KEY, "").replace("=", "");
        }
        return "";
    }

    /**
     * Strips one cookie by first reading the cookies of the web, community and mobile shop URLs,
     * then wiping the whole store and writing the others back. The reads must come first, because
     * the wipe leaves nothing to read. Cookies stored for any other host are not written back.
     */
    private void removeCookie(@NonNull String key) {
        // An empty store has nothing to strip.
        if (!CookieManager.getInstance().hasCookies()) {
            return;
        }

        String webUrl = NetworkManager.getInstance().getWebUrl();
        String communityUrl = NetworkManager.getInstance().getCommunityUrl();

        String rawCookies = CookieManager.getInstance().getCookie(webUrl);
        String rawCookiesCommunity = CookieManager.getInstance().getCookie(communityUrl);
        String rawCookiesMivevelMobil = CookieManager.getInstance().getCookie(MivevelMobilNetworkManager.MIVEVEL_MOBIL_URL);

        String[] cookiesWebUrl = rawCookies == null ? new String[0] : rawCookies.split(";");
        String[] cookiesCommunityUrl = rawCookiesCommunity == null ? new String[0] : rawCookiesCommunity.split(";");
        String[] cookiesMivevelMobilUrl = rawCookiesMivevelMobil == null ? new String[0] : rawCookiesMivevelMobil.split(";");

        /** remove all cookies and set all except the passed cookie key */
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();

        resetCookiesforUrl(cookiesWebUrl, key, NetworkManager.getInstance().getWebUrl());
        resetCookiesforUrl(cookiesCommunityUrl, key, NetworkManager.getInstance().getCommunityUrl());
        resetCookiesforUrl(cookiesMivevelMobilUrl, key, MivevelMobilNetworkManager.MIVEVEL_MOBIL_URL);
    }

    /**
     * Splits each name=value pair at the first equals sign only, so values that contain = stay
     * whole, and compares names case-insensitively. A segment without a value is written back as
     * name=;. Rewritten cookies carry no attributes, so they return as session cookies for the
     * given URL.
     */
    private void resetCookiesforUrl(String[] cookies, String exceptKey, String baseUrl) {
        for (int i = 0; i < cookies.length; i++) {
            String cookie = cookies[i];
            String[] cookieParts = cookie.split("=", 2);

            if (cookieParts[0].trim().equalsIgnoreCase(exceptKey)) {
                continue;
            }

            String cookieValue;

            if (cookieParts.length > 1) {
                cookieValue = buildCookieValue(cookieParts[0].trim(), cookieParts[1] /*value*/);
            } else {
                cookieValue = buildCookieValue(cookieParts[0].trim(), "");
            }

            CookieManager.getInstance().setCookie(baseUrl, cookieValue);
        }

        // Before Lollipop, cookies reach persistent storage only through an explicit
        // CookieSyncManager sync.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            CookieSyncManager.getInstance().sync();
        }
    }

    @Subscribe
    public void onLoggedIn(@NonNull LoginSuccessEvent event) {
        if (event == null || event.getLoginResult() == null) {
            return;
        }

        String appTokenCookie = buildCookieValue(COOKIE_APP_TOKEN_NAME, event.getLoginResult().getAppToken());
        // The app token is set only on the web URL, as in setCookies.
        CookieManager.getInstance().setCookie(NetworkManager.getInstance().getWebUrl(), appTokenCookie);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        // Each removal wipes and rewrites the store, so the second call works on what the first
        // left. The country code comes from the current mandator, which must be set.
        removeCookie(COOKIE_APP_TOKEN_NAME);

        removeCookie(String.format(COOKIE_SINGLE_SIGN_ON_KEY,
                SessionManager.getInstance().getMandator().getLocale().getCountry().toUpperCase()));
    }

    @Subscribe
    public void onServerChanged(@NonNull ServerChangeEvent event) {
        // Clears every cookie, then writes the app cookies for the URLs NetworkManager now
        // returns. setCookies needs a mandator here too.
        CookieManager.getInstance().removeAllCookie();
        setCookies();
    }

    /**
     * Wipes all cookies and sets the app cookies again when the preview shop setting changes.
     */
    @Subscribe(priority = 1)
    public void onPreviewShopSetting(@NonNull PreviewShopSettingEvent event) {
        // Priority 1 delivers this event before default-priority subscribers on the same posting
        // thread, so those subscribers already find the rewritten cookies.
        CookieManager.getInstance().removeAllCookie();
        setCookies();
    }
}
