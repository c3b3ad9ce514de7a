package de.mivevel.core.network;

import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.data.models.CustomerData;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.data.models.ProductAvailabilityResult;
import de.mivevel.core.data.models.MivevelUrls;
import de.mivevel.core.data.models.mobil.AppConfig;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.ServerSelectedEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Singleton containing all network connections
 * A manager for creating network services
 */
public final class NetworkManager {
    private static final String TAG = "NetworkManager";

    public static final String SERVER_KEY = "server";
    public static final String PREVIEW_SHOP_ENABLED_KEY = "previewShopEnabled";

    private static final String MIVEVEL_MOBIL_URL = "https://m.mivevel-mobil.de";
    /**
     * The server name replaces %s as a host label. The API variant below keeps the %s because it
     * is joined before formatting.
     */
    private static final String MIVEVEL_COMMUNITY_URL_ABNAHME_DEV = "https://community-de.%s.hunter.nexinto.com/";
    private static final String MIVEVEL_COMMUNITY_API_URL_ABNAHME_DEV = MIVEVEL_COMMUNITY_URL_ABNAHME_DEV + "api/1.0/";
    private static final String MIVEVEL_COMMUNITY_URL_LIVE = "https://community.mivevel.de/";
    private static final String MIVEVEL_COMMUNITY_API_URL_LIVE = MIVEVEL_COMMUNITY_URL_LIVE + "api/1.0/";
    private static final String EXACTAG_BASE_URL = "http://m.exactag.com";
    /**
     * Null until createInstance runs. Several methods reach this instance through getInstance()
     * instead of this.
     */
    private static NetworkManager instance;
    //Create services
    private HunterService hunterService;
    private CommunityService communityService;
    private ExactagService exactagService;
    //reused string values
    private String webUrl;
    private final String API_KEY_LIVE = "YOUR_COMMUNITY_API_KEY_LIVE";
    private final String API_KEY_ABNAHME = "YOUR_COMMUNITY_API_KEY_ABNAHME";
    /**
     * API key of the currently selected community server
     */
    private String communityApiKey;
    private final String platform;
    private final String appVersion;
    /**
     * Only this value selects the live URLs. Any other server name is substituted into the dev
     * format strings.
     */
    private final String DEFAULT_SERVER = "live";
    private String server;
    private boolean previewShopEnabled;


    /**
     * SharedPrefs and SessionManager must be ready first. Registration comes last, so events only
     * arrive once the fields are set.
     */
    private NetworkManager(@NonNull String platform, @NonNull String appVersion) {
        server = SharedPrefs.getInstance().getString(SERVER_KEY, DEFAULT_SERVER);
        this.platform = platform;
        this.appVersion = appVersion;
        previewShopEnabled = SharedPrefs.getInstance().getBoolean(NetworkManager.PREVIEW_SHOP_ENABLED_KEY, false);
        initUrl(server, SessionManager.getInstance().getMandator());
        EventBus.getDefault().register(this);

    }

    public static NetworkManager getInstance() {
        synchronized (NetworkManager.class) {
            return instance;
        }
    }

    /**
     * Static method to create instance of Singleton class
     */
    public static NetworkManager createInstance(@NonNull String platform, @NonNull String appVersion) {
        // Only the first call's platform and appVersion are used. Later calls ignore their
        // arguments and return the existing instance.
        synchronized (NetworkManager.class) {
            if (instance == null) {
                instance = new NetworkManager(platform, appVersion);
            }
            return instance;
        }
    }

    /**
     * Rebuilds all three services each time, so getters afterwards return new objects. Calls
     * already created keep the old base URL.
     */
    public void initUrl(String server, Mandator mandator) {
        // without a mandator there are no urls to build the services with
        if (mandator == null) return;

        String communityUrl;
        // The live web URL is used as is. The dev URL must contain a %s for the server name.
        if (server.equals(DEFAULT_SERVER)) {
            webUrl = mandator.getLiveUrl();
            communityUrl = MIVEVEL_COMMUNITY_API_URL_LIVE;
            communityApiKey = API_KEY_LIVE;
        } else {
            webUrl = String.format(mandator.getDevUrl(), server);
            communityUrl = String.format(MIVEVEL_COMMUNITY_API_URL_ABNAHME_DEV, server);
            communityApiKey = API_KEY_ABNAHME;
        }
        // webUrl becomes the Retrofit base URL, so it must end with "/" or Retrofit throws
        // IllegalArgumentException. The URL getters below also append paths straight onto it.
        createHunterService(webUrl);
        createCommunityService(communityUrl);
        createExactagService(EXACTAG_BASE_URL);
    }

    private void createHunterService(String baseUrl) {
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addInterceptor(new AddCookiesInterceptor())
                .addInterceptor(new CookieInterceptor())
                .addInterceptor(new AddAppVersionInterceptor(appVersion))
                .build();

        hunterService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(HunterService.class);
    }

    private void createCommunityService(String baseUrl) {
        OkHttpClient client = new OkHttpClient
                .Builder()
                .addInterceptor(new AddAppVersionInterceptor(appVersion))
                .build();

        communityService = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(CommunityService.class);
    }

    /**
     * No converter is needed because ExactagService only returns Call<Void>.
     */
    private void createExactagService(String baseUrl) {
        OkHttpClient client = new OkHttpClient
                .Builder()
                .build();
        exactagService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .build()
                .create(ExactagService.class);
    }

    /**
     * Set the current server if it is live or dev or a branch (abnahme)).
     */
    public void setServer(String server) {
        // Only stores and persists the value. The services keep their old URLs until initUrl runs,
        // as onServerSelected does.
        this.server = server;
        SharedPrefs.getInstance().putString(SERVER_KEY, server);
    }

    public String getServer() {

        return server;
    }

    public void setPreviewShopEnabled(boolean previewShopEnabled) {
        this.previewShopEnabled = previewShopEnabled;
        SharedPrefs.getInstance().putBoolean(PREVIEW_SHOP_ENABLED_KEY, previewShopEnabled);
    }

    /**
     * The persisted flag is kept while on live, so switching back to a non-live server restores
     * it.
     */
    public boolean isPreviewShopEnabled() {
        // preview is only valid for non-live servers
        if (NetworkManager.getInstance().getServer().equals(NetworkManager.getInstance().DEFAULT_SERVER)) {
            return false;
        } else {
            return previewShopEnabled;
        }
    }

    public HunterService getHunterService() {
        return hunterService;
    }

    public CommunityService getCommunityService() {
        return communityService;
    }

    public ExactagService getExactagService() {
        return exactagService;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Get url to open shop of calculated with the currently selected mandator
     *
     * @return the url to open the shop
     */
    public String getWebUrl() {
        // if preview is enabled the "shop-xxx" path segment is replaced by "preview"
        if (isPreviewShopEnabled()) {
            // Replaces the first "shop-" followed by 2 to 4 lowercase letters, so "/shop-de/"
            // becomes "/preview/". Without a match the URL is returned unchanged.
            return webUrl.replaceFirst("shop-[a-z]{2,4}", "preview");
        } else {
            return webUrl;
        }
    }

    /**
     * Get url to open the intro screen from the dashboard screen of the app.
     */
    public String getIntroWebUrl() {
        String webUrl = this.webUrl;
        if (isPreviewShopEnabled()) {
            webUrl = this.webUrl.replaceFirst("shop-[a-z]{2,4}", "preview");
        }
        // Matching ignores case. "Android_Tablet" gets "#appguide", every other platform
        // "m/#appguide", both relying on the trailing slash of webUrl.
        webUrl = webUrl.concat(platform.equalsIgnoreCase("Android_Tablet") ? "#appguide" : "m/#appguide");
        return webUrl;
    }

    public String getCommunityUrl() {
        // Same host choice as initUrl, but without the "api/1.0/" suffix.
        return server.equals(DEFAULT_SERVER) ? MIVEVEL_COMMUNITY_URL_LIVE : String.format(MIVEVEL_COMMUNITY_URL_ABNAHME_DEV, server);
    }

    public String getMivevelMobilUrl() {
        return MIVEVEL_MOBIL_URL;
    }

    /**
     * Get url to open the page to register the privat card.
     */
    public String getRegisterPrivatCardUrl() {
        String url = NetworkManager.getInstance().getWebUrl();
        // Because getWebUrl is used, the preview replacement also applies here.
        url += "preferredprivatecard";
        return url;
    }

    /**
     * Get url to open the account page at the Mivevel card section.
     */
    public String getActivateCoffeeStampCardUrl() {
        String url = NetworkManager.getInstance().getWebUrl();
        url += "account/#webshopAccountMivevelCardSection";
        return url;
    }

    /**
     * Get all available coupons for a user
     *
     * @param callback will be called when the request finished, either with coupons or error
     * @param appToken API-token of authenticated user
     */
    public void getCoupons(@NonNull Callback<List<Coupon>> callback, @NonNull String appToken) {
        hunterService.getCoupons(platform, appToken).enqueue(callback);
    }

    /**
     * Get list of daily news
     *
     * @param callback will be called when the request finished
     * @param appToken API-token of user
     */
    public void getNewsList(@NonNull Callback<List<NewsItem>> callback, @NonNull String appToken) {
        // Formatted in the device's default time zone with ASCII digits, in the pattern the news
        // path expects.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy-HH-mm", Locale.US);
        Calendar cal = Calendar.getInstance();
        // news of the last 14 days
        cal.add(Calendar.DAY_OF_YEAR, -14);
        String date = sdf.format(cal.getTime());
        hunterService.getNewsList(platform, appToken, date).enqueue(callback);
    }

    /**
     * Get privat card of current customer
     *
     * @param callback will be called when the request finished, either with the privat card or error
     * @param appToken API-token of authenticated user
     */
    public void getPrivatCard(@NonNull Callback<PrivatCard> callback, @NonNull String appToken) {
        hunterService.getPrivatCard(platform, appToken).enqueue(callback);
    }

    /**
     * Get image of front side of private card image of current customer
     *
     * @param callback will be called when the request finished
     * @param appToken API-token of authenticated user
     */
    public void getPrivatCardFrontImage(@NonNull Callback<ResponseBody> callback, @NonNull String appToken) {
        hunterService.getPrivatCardFrontImage(appToken, platform).enqueue(callback);
    }

    /**
     * Get image of back side of private card image of current customer
     *
     * @param callback will be called when the request finished
     * @param appToken API-token of authenticated user
     */
    public void getPrivatCardBackImage(@NonNull Callback<ResponseBody> callback, @NonNull String appToken) {
        hunterService.getPrivatCardBackImage(appToken, platform).enqueue(callback);
    }


    /**
     * Subscribe for push messages
     *
     * @param callback              will be called when the request finished, either with success or error
     * @param pushNotificationToken token used to send push messages to current user
     */
    public void subscribePushNotifications(@NonNull Callback<Void> callback,String appToken, @NonNull String pushNotificationToken) {
        // Logs only the base URL, not the tokens.
        Log.i(TAG, "subscribe PushNotifications: " + webUrl);
        hunterService.subscribePushNotifications(platform, appToken, pushNotificationToken).enqueue(callback);
    }

    /**
     * Unsubscribe from push messages
     *
     * @param callback              will be called when the request finished, either with success or error
     * @param pushNotificationToken token to remove push messages to current user
     */
    public void unsubscribePushNotifications(@NonNull Callback<Void> callback, String appToken, @NonNull String pushNotificationToken) {
        Log.i(TAG, "unsubscribe PushNotifications: " + webUrl);
        hunterService.unsubscribePushNotifications(platform, appToken, pushNotificationToken).enqueue(callback);
    }

    public void getProductAvailability(@NonNull Callback<ProductAvailabilityResult> callback, @NonNull String productId, @NonNull String appToken) {
        hunterService.getProductAvailability(platform, productId, appToken).enqueue(callback);
    }

    /**
     * Get list of links that should be opened in internal webview, in custom tabs or in external browser
     *
     * @param callback   will be called when the request finished, either with the url lists or error
     * @param deviceType type of the device
     */
    public void getUrlLists(@NonNull Callback<MivevelUrls> callback, @NonNull String deviceType) {
        hunterService.getUrlLists(platform, deviceType).enqueue(callback);
    }

    public void validateAppToken(@NonNull Callback<Void> callback, @NonNull String appToken) {
        hunterService.validateAppToken(appToken, platform).enqueue(callback);
    }

    /**
     * Submits the CDK data to exactag supporting offline tracking, always with Opt-In (1)
     *
     * @param callback will be called when the request finished
     * @param adId     Lead Identifier
     * @param cdkId    Combined Data Kit ID
     */
    public void submitExactagCDK(@NonNull Callback<Void> callback,
                                 @NonNull String adId,
                                 @NonNull String cdkId) {
        // The campaign ID comes from the current mandator, so a mandator must be selected or this
        // throws NullPointerException. "1" marks opt-in as collected.
        exactagService.submitCDK(SessionManager
                .getInstance()
                .getMandator()
                .getExactagCampaignID(), adId, cdkId, "1")
                .enqueue(callback);
    }

    /**
     * Logs out the current customer (if a valid app token is submitted).
     */
    public void logout(@NonNull Callback<Void> callback, @NonNull String appToken) {
        hunterService.logout(appToken, platform).enqueue(callback);
    }

    public void getCustomerData(@NonNull Callback<CustomerData> callback, @NonNull String appToken) {
        hunterService.getCustomerData(appToken, platform).enqueue(callback);
    }

    public void getAppConfig(@NonNull Callback<AppConfig> callback) {
        hunterService.getAppConfig(platform).enqueue(callback);
    }

    public void sendProfilePicture(@NonNull Callback<Void> callback, String singleSignOn, File pic) {
        // The file is read when the request is written, not here. The type is always sent as
        // image/jpeg whatever the file holds.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"), pic);
        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", pic.getName(), requestFile);
        // Uses the key of the server selected at the moment of the call.
        RequestBody apiKey = RequestBody.create(MediaType.parse("text/plain"), communityApiKey);
        RequestBody singleSignOnKey = RequestBody.create(MediaType.parse("text/plain"), singleSignOn);
        communityService.postPicture(apiKey, singleSignOnKey, body).enqueue(callback);
    }

    public void deleteProfilePicture(@NonNull Callback<Void> callback, String singleSignOn) {
        communityService.deletePicture(communityApiKey, singleSignOn).enqueue(callback);
    }

    /**
     * EventBus delivers to higher priorities first, so lower-priority subscribers of the same
     * event already see the rebuilt services.
     */
    @Subscribe(priority = 3)
    public void onMandatorSelected(@NonNull MandatorSelectedEvent event){
        Log.i("TEST","Mandator selected networkManager");
        // Keeps the stored server and only swaps the mandator.
        initUrl(getServer(), event.getMandator());
    }

    @Subscribe(priority = 3)
    public void onServerSelected(@NonNull ServerSelectedEvent event){
        Log.i("TEST","Server selected networkManager");
        // Persisted before the rebuild so getServer and getCommunityUrl match the new services.
        setServer(event.getServer());
        initUrl(event.getServer(), SessionManager.getInstance().getMandator());
    }
}
