/*
 * Collects app analytics and sends them to Firebase Analytics as one generic event type. A lazily
 * created singleton reads the session mandator to build a bundle of shared parameters. It also
 * switches collection on or off depending on whether a tracking cookie value is stored for the
 * mandator's locale, and repeats that setup whenever mandator or server selection events arrive on
 * the EventBus. Each public track method picks a category, action and label and funnels into
 * trackEvent, which merges them with the shared bundle and logs only while tracking is enabled. A
 * Retrofit service sends push notification tracking requests over HTTP on its own path.
 */
package de.mivevel.core.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.ServerSelectedEvent;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * This {@link TrackingManager} is implemented as a singleton and should be used to send tracking data to Firebase Analytics.
 */
public class TrackingManager {

  // <editor-fold desc="constants">
  public final static String TAG = "TrackingManager";

  private static final String DEBUG_TRACKING_ID = "YOUR_TRACKING_ID";
  private static final String CUSTOM_SESSION_PARAM_PUSHNOTIFICATION = "mc";
  private static final String CUSTOM_SESSION_PARAM_PUSHNOTIFICATION_VALUE = "push=%s";
  private static final String CUSTOM_SESSION_PARAM_7_ARG = "cs7";
  private static final String CUSTOM_SESSION_PARAM_7_VALUE = "%s (%s)";
  private static final String CUSTOM_SESSION_PARAM_14_ARG = "cs14";
  private static final String CUSTOM_SESSION_PARAM_14_VALUE = "Android_App";
  private static final String CUSTOM_PARAM_36_ARG = "cp36";
  private static final String CONTENT_ID_PLATFORM = ".APP.ANDROID.";
  private static final int SEND_TRACKING_DATA_DELAY = 2000;

  private static final String TRACK_MTA_ONLINE_VIEW = "mein-mivevel-app.ONLINEVIEW";
  private static final String TRACK_MTA_OFFLINE_VIEW = "mein-mivevel-app.OFFLINEVIEW";
  private static final String TRACK_NEWSCENTER_SHOW_ARG = "NEWS";
  private static final String TRACK_RATING_LAYER_ARG = "content.app-layer-banner";
  private static final String TRACK_RATING_NEVER_ARG = "app-layer-banner_click_app-nicht-bewerten";
  private static final String TRACK_RATING_LATER_ARG = "app-layer-banner_click_app-spaeter-bewerten";
  private static final String TRACK_RATING_NOW_ARG = "app-layer-banner_click_app-jetzt-bewerten";
  private static final String TRACK_HOME_ARG = "HOME";
  private static final String TRACK_TCHIBOMOBIL_PUSH_INITIAL_SETTING = "Push-Notifications_%s_Mobilfunk_Kundenportal'";
  private static final String TRACK_NEWSCENTER_ENABLED = "accept.mein-mivevel-app.smartelement.MEIN_PROFIL.Newscenter";
  private static final String TRACK_NEWSCENTER_DISABLED = "decline.mein-mivevel-app.smartelement.MEIN_PROFIL.Newscenter";
  private static final String TRACK_PUSHNOTIFICATIONS_ENABLED = "accept.mein-mivevel-app.smartelement.MEIN_PROFIL.Push-Notifications";
  private static final String TRACK_PUSHNOTIFICATIONS_DISABLED = "decline.mein-mivevel-app.smartelement.MEIN_PROFIL.Push-Notifications";
  private static final String TRACK_TCHIBOMOBIL_PUSH_SETTING = "Benachrichtigungen-Mivevel-mobil_%s_Mobilfunk_Kundenportal";
  private static final String TRACK_PRIVAT_CARD_SHOW_ARG = "PRIVATCARD";
  private static final String TRACK_SETTINGS_SHOW_ARG = "EINSTELLUNGEN";
  private static final String TRACK_SETTINGS_SHOPCHANGE_SHOW_ARG = "EINSTELLUNGEN.SHOPAUSWAHL";
  private static final String TRACK_EDIT_MTA_ARG = "BEARBEITEN";
  private static final String TRACK_LOGOUT_ARG = "ABMELDEN";
  private static final String TRACK_TCHIBOMOBIL_FORM_SEND = "Zahlungspflichtig-bestellen_%s_Mobilfunk_Kundenportal";
  private static final String TRACK_MOBILE_ARG = "MOBILFUNK_LOGIN";
  private static final String TRACK_TCHIBOMOBIL_BOOKMARK = "Bookmark_Mobilfunk_Kundenportallogin";
  private static final String TRACK_PUSHNOTIFICATION = "MOBILEPUSH";
  private static final String TRACK_LOYALTYBEANS_ARG = "TREUEBOHNEN";
  private static final String TRACK_WATCHLIST_ARG = "LEAFLET";
  private static final String TRACK_COFFEE_CARD_REGISTRATION_SHOW_ARG = "APP_TC_REGISTRY";
  private static final String TRACK_COFFEE_CARD_REGISTRATION_SE_ARG = "COFFEE_CARD_TC_REGISTRY";
  private static final String TRACK_COFFEE_CARD_SHOW_ARG = "COFFEE_CARD";
  private static final String TRACK_MTA_CLICK_ACTION_ARG = "click.mein-mivevel-app.smartelement.%s";
  private static final String TRACK_SCANNER_SHOW_ARG = "QR_SCANNER";
  private static final String TRACK_SCANNER_QR_ARG = "scan.mein-mivevel-app.QR_SCANNER";
  private static final String TRACK_SCANNER_SEARCH_ARG = "entry-article-number.mein-mivevel-app.QR_SCANNER";
  private static final String TRACK_PROFILE_ARG = "MEIN_PROFIL";
  private static final String TRACK_PROFILE_IMAGE_UPLOAD_CHANGED = "upload.mein-mivevel-app.Profilbild-Upload-geaendert";
  private static final String TRACK_PROFILE_IMAGE_UPLOAD_NEW = "upload.mein-mivevel-app.Profilbild-Upload-neu";
  private static final String TRACK_COUPONS_SHOW_ARG = "GUTSCHEINE";
  private static final String TRACK_COUPON_DETAIL_SHOW_ARG = "GUTSCHEINE.%s";
  private static final String TRACK_STORELOCATOR_ARG = "FILIALFINDER";
  private static final String TRACK_COMMUNITY_ARG = "COMMUNITY";

  /**
   * Keys and one fixed value of the shared parameters that init() places in defaultBundle;
   * firebaseTrackingAppNamePlatform is the value stored under the appName key, not a key itself.
   */
  public static final String firebaseTrackingClientId="clientId";
  public static final String firebaseTrackingAppName="appName";
  public static final String firebaseTrackingSite="site";
  public static final String firebaseTrackingAppNamePlatform="Mivevel Android App";
  public static final String firebaseTrackingAppVersion="appVersion";
  public static final String firebaseTrackingLanguage="language";
  /**
   * Keys of the per-event parameters that trackEvent adds. googleTagManagerTrackingEvent is the
   * single event name under which every event is logged.
   */
  public final static String firebaseTrackingEventCategoryKey ="eventCategory";
  public final static String firebaseTrackingEventActionKey ="eventAction";
  public final static String firebaseTrackingEventActionIdKey ="eventActionId";
  public final static String firebaseTrackingEventLabelKey ="eventLabel";
  public final static String googleTagManagerTrackingEvent ="base_event";

  /**
   * Event actions: navigation click is used by trackMTAEvent for every smart element tap, and
   * navigation configuration by the edit, add and delete events.
   */
  public final static String firebaseTrackingEventActionNavigationClick="navigation click";
  public final static String firebaseTrackingEventActionNavigationConfiguration="navigation configuration";

  /**
   * The two categories that trackMTAEvent chooses between from its isOnline flag; every other
   * non-push event uses the online one.
   */
  public final static String firebaseTrackingEventCategorySmartElement="app smart element";
  public final static String firebaseTrackingEventCategorySmartElementOffline=
      "app smart element - offline";
  public final static String firebaseTrackingEventLabelMyAccount="my account";
  public final static String firebaseTrackingEventLabelMyAccountLogout="my account - logout";
  public final static String firebaseTrackingEventActionMyAccount="my account";
  public final static String firebaseTrackingEventLabelMivevelCard="mivevel card";
  public final static String firebaseTrackingEventActionMivevelCard="mivevel card";
  public final static String firebaseTrackingEventLabelMivevelMobil="mivevel mobil";
  public final static String firebaseTrackingEventActionMivevelMobil="mivevel mobil";

  public final static String firebaseTrackingEventActionScanner="scanner";
  public final static String firebaseTrackingEventLabelScanner="scanner";
  public final static String firebaseTrackingEventActionMessages="messages";
  public final static String firebaseTrackingEventLabelMessages="messages";
  public final static String firebaseTrackingEventActionCoffeeStampCard="coffeestampcard";
  public final static String firebaseTrackingEventLabelCoffeeStampCard="coffeestampcard";
  public final static String firebaseTrackingEventActionCoffeeStampCardRegistration=
      "coffeestampcard - registration";
  public final static String firebaseTrackingEventLabelCoffeeStampCardRegistration=
      "coffeestampcard - registration";
  public final static String firebaseTrackingEventActionLoyaltyBeans="loyalty beans";
  public final static String firebaseTrackingEventLabelLoyaltyBeans="loyalty beans";
  public final static String firebaseTrackingEventActionCoupons="coupons";
  public final static String firebaseTrackingEventLabelCoupons="coupons";
  public final static String firebaseTrackingEventActionCommunity="community";
  public final static String firebaseTrackingEventActionCoffeeCommunity="community";
  public final static String firebaseTrackingEventLabelCommunity="community";
  public final static String firebaseTrackingEventLabelLeaflet="leaflet";
  public final static String firebaseTrackingEventLabelStoreLocator="store locator";
  public final static String firebaseTrackingEventLabelHome="home";

  /**
   * Labels for configuration events, sent together with the navigation configuration action.
   */
  public final static String firebaseTrackingEventLabelSmartElementEditStart="started";
  public final static String firebaseTrackingEventLabelSmartElementEditEnded="ended";
  public final static String firebaseTrackingEventLabelSmartElementDeleted="element deleted";
  public final static String firebaseTrackingEventLabelSmartElementAdded="element added";

  public final static String firebaseTrackingEventLabelShowOfflineMta="show offline mta";
  public final static String firebaseTrackingEventLabelShowBarcode="show barcode";
  public final static String firebaseTrackingEventLabelSearchProductSuccess=
      "search product code - success";
  public final static String firebaseTrackingEventLabelSearchProductError=
      "search product code - error";
  public final static String firebaseTrackingEventLabelScanProductSuccess=
      "scan product - success";
  public final static String firebaseTrackingEventLabelScanProductError=
      "scan product - error";
  public final static String firebaseTrackingEventLabelMessagesActivateInApp=
      "activate in-app-messages";
  public final static String firebaseTrackingEventLabelMessagesDeactivateInApp=
      "deactivate in-app-messages";
  public final static String firebaseTrackingEventLabelMessagesAllowPushMessages=
      "allow push messages";
  public final static String firebaseTrackingEventLabelMessagesDisallowPushMessages=
      "disallow push messages";
  public final static String firebaseTrackingEventLabelMessagesAllowTCHMobilPushMessages=
      "allow TCH Mobil push messages";
  public final static String firebaseTrackingEventLabelMessagesDisallowTCHMobilPushMessages=
      "disallow TCH Mobil push messages";

  public final static String firebaseTrackingEventLabelShopSelection="shop selection";

  public final static String firebaseTrackingEventLabelSearchCouponShow="coupon show";

  /**
   * Category and actions used only by the two push notification tracking methods, which pass the
   * push info as the label.
   */
  public final static String firebaseTrackingEventCategoryPushNotification=
      "app push notification";
  public final static String firebaseTrackingEventActionPushNotificationOpen=
      "notification open";
  public final static String firebaseTrackingEventActionPushNotificationForeground=
      "notification foreground";

  // </editor-fold desc="constants">

  // <editor-fold desc="member variables">
  private static TrackingManager instance;

  /**
   * Kept for the singleton's whole life; only the context passed to the first getInstance call is
   * stored, and the contexts of later calls are ignored.
   */
  private final Context context;
  /**
   * Read once in the constructor, then copied into defaultBundle under clientId and set as the
   * ua_clientId user property.
   */
  private String googleAnalyticsId;
  /**
   * Gates trackEvent locally. It starts false and stays false until init() finds a mandator or
   * setTrackingEnabled is called, so events sent before then are dropped.
   */
  private boolean trackingEnabled;
  /**
   * Shared parameters copied into every event. This is only built when init() finds a mandator;
   * until then it holds whatever the last successful init() left, or is empty.
   */
  private Bundle defaultBundle = new Bundle();

  /**
   * Adjust ID of the user
   */
  private String adjustID = "";

  // </editor-fold desc="member variables">

  // <editor-fold desc="implementation">

  TrackingService trackingService;

  /**
   * Create a new / get instance of {@link TrackingManager}. TrackingManager is a singleton.
   *
   * @param context Context used for Firebase Analytics and package information.
   * @return A singleton instance of {@link TrackingManager}
   */
  public static TrackingManager getInstance(Context context) {
    // Locking on the class makes the null check and the creation atomic, so concurrent first calls
    // build only one instance.
    synchronized (TrackingManager.class) {
      if (TrackingManager.instance == null) {
        TrackingManager.instance = new TrackingManager(context);
      }
      return TrackingManager.instance;
    }
  }

  /**
   * Order matters here: the analytics id is read before init() because init copies it into
   * defaultBundle, and registering with EventBus lets later selection events re-run init() on this
   * instance.
   */
  private TrackingManager(Context context) {
    this.context = context;
    TCHCookieManager.getInstance().extractGoogleAnalyticsId();
    googleAnalyticsId=TCHCookieManager.getInstance().getGoogleAnalyticsId();
    this.init();
    FirebaseAnalytics.getInstance(context).setUserProperty("ua_clientId",googleAnalyticsId);
    EventBus.getDefault().register(this);

    // Retrofit resolves TrackingService's relative path against this base URL; no converter is
    // added, so the built-in one handles the ResponseBody results.
    Retrofit retrofit = new Retrofit
         .Builder()
         .baseUrl("https://tagm.example")
         .build();

    trackingService = retrofit.create(TrackingService.class);
  }

  /**
   * Rebuilds the tracking switch and the shared bundle from the session's current mandator. If
   * there is no mandator, nothing changes, and trackingEnabled and defaultBundle keep their
   * previous values. Any non-null stored cookie value for the mandator's locale counts as an
   * opt-out; its content is not inspected.
   */
  public void init() {
    Mandator mandator = SessionManager.getInstance().getMandator();
    if(mandator!=null) {

      Locale currentLocale = mandator.getLocale();
      String trackingCookieValue = SharedPrefs.getInstance().getTrackingCookieValue(currentLocale);
      if (trackingCookieValue != null) {
        trackingEnabled = false;
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        Log.i(this.getClass().getSimpleName(), "Tracking was disabled by user");
      } else {
        trackingEnabled = true;
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
      }

      // A fresh bundle replaces the old one instead of being updated, so keys from a previous
      // mandator do not carry over. Afterwards it holds clientId, appName, site, language and, if
      // the package lookup succeeds, appVersion.
      defaultBundle = new Bundle();
      defaultBundle.putString(firebaseTrackingClientId, googleAnalyticsId);
      defaultBundle.putString(firebaseTrackingAppName, firebaseTrackingAppNamePlatform);
      defaultBundle.putString(firebaseTrackingSite, mandator.getFaSite());
      defaultBundle.putString(firebaseTrackingLanguage, mandator.getFaLanguage());
      // If the package lookup fails, the bundle is still used, just without appVersion.
      try {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = manager.getPackageInfo(
            context.getPackageName(), 0);
        defaultBundle.putString(firebaseTrackingAppVersion, info.versionName);
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Central sink for all events. It copies defaultBundle into a new bundle, so per-event keys
   * never end up in the shared one. It then adds category, action and label, and adds
   * eventActionId only when one is given. Everything is logged under the single event name
   * base_event, and only while trackingEnabled is true; otherwise the bundle is built and
   * discarded.
   */
  private void trackEvent(String eventCategory, String eventAction, String eventLabel,String eventActionId){
    Bundle trackingBundle = new Bundle();
    trackingBundle.putAll(defaultBundle);
    trackingBundle.putString(firebaseTrackingEventCategoryKey, eventCategory);
    trackingBundle.putString(firebaseTrackingEventActionKey, eventAction);
    trackingBundle.putString(firebaseTrackingEventLabelKey, eventLabel);
    if(eventActionId!=null){
      trackingBundle.putString(firebaseTrackingEventActionIdKey, eventActionId);
    }

    if (trackingEnabled) {
      FirebaseAnalytics.getInstance(context).logEvent(googleTagManagerTrackingEvent, trackingBundle);
    }
  }

  /**
   * Chooses the online or offline smart element category and sends a navigation click. Example:
   * trackSEActionProfile(false) logs category "app smart element - offline", action "navigation
   * click" and label "my account", with no eventActionId.
   */
  private void trackMTAEvent(boolean isOnline, String eventLabel){
    String eventCategory=firebaseTrackingEventCategorySmartElement;
    if(!isOnline){
      eventCategory=firebaseTrackingEventCategorySmartElementOffline;
    }
    trackEvent(eventCategory,firebaseTrackingEventActionNavigationClick, eventLabel,null);
  }

  /**
   * Each trackSEAction method below that takes an isOnline flag forwards one fixed label to
   * trackMTAEvent.
   */
  public void trackSEActionProfile(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelMyAccount);
  }

  public void trackSEActionMivevelCard(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelMivevelCard);
  }

  public void trackSEActionCoffeeStampCard(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelCoffeeStampCard);
  }

  public void trackSEActionCoffeeStampCardRegistration(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelCoffeeStampCardRegistration);
  }

  public void trackSEActionLoyaltyBeans(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelLoyaltyBeans);
  }

  public void trackSEActionCoupons(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelCoupons);
  }

  public void trackSEActionWatchlist(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelLeaflet);
  }

  public void trackSEActionStorelocator(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelStoreLocator);
  }

  public void trackSEActionNews(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelMessages);
  }

  public void trackSEActionMivevelMobil(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelMivevelMobil);
  }

  public void trackSEActionScanner(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelScanner);
  }

  public void trackSEActionCommunity(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelCommunity);
  }

  public void trackSEActionEditStarted(boolean isOnline) {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionNavigationConfiguration, firebaseTrackingEventLabelSmartElementEditStart,null);
  }

  public void trackSEActionEditEnded(boolean isOnline) {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionNavigationConfiguration, firebaseTrackingEventLabelSmartElementEditEnded,null);
  }

  /**
   * The element id is sent as eventActionId; a null id leaves that key out of the event.
   */
  public void trackSEActionDeleted(String seActionID) {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionNavigationConfiguration, firebaseTrackingEventLabelSmartElementDeleted,seActionID);
  }

  public void trackSEActionAdded(String seActionID) {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionNavigationConfiguration, firebaseTrackingEventLabelSmartElementAdded,seActionID);
  }

  public void trackSEActionHome(boolean isOnline) {
    trackMTAEvent(isOnline,firebaseTrackingEventLabelHome);
  }

  // The following tracking hooks are no-ops.
  public void trackOfflineView() {
  }

  public void trackDigitalCouponsViewShow() {
  }

  public void trackDigitalCouponDetailViewShow(long couponId) {
  }

  public void trackDigitalPrivateCardShow() {
  }

  /**
   * Both barcode events share the label "show barcode" and differ only by action, mivevel card
   * versus coffeestampcard.
   */
  public void trackMivevelCardShowBarcode() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMivevelCard, firebaseTrackingEventLabelShowBarcode,null);
  }

  public void trackCoffeeCardShowBarcode() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionCoffeeStampCard, firebaseTrackingEventLabelShowBarcode,null);
  }

  public void trackCoffeeStampCardShow() {
  }

  public void trackCoffeeStampCardRegistrationShow() {
  }

  public void trackScannerViewShow() {
  }

  public void trackScannerQRAction() {
  }

  public void trackScannerSearchAction() {
  }

  /**
   * The four scanner outcomes share the scanner action and differ only in their label.
   */
  public void trackScannerSearchSuccess() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionScanner, firebaseTrackingEventLabelSearchProductSuccess,null);
  }

  public void trackScannerSearchError() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionScanner, firebaseTrackingEventLabelSearchProductError,null);
  }

  public void trackScannerScanSuccess() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionScanner, firebaseTrackingEventLabelScanProductSuccess,null);
  }

  public void trackScannerScanError() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionScanner, firebaseTrackingEventLabelScanProductError,null);
  }

  public void trackChangeProfileImage() {
  }

  public void trackRatingNowAction() {
  }

  public void trackRatingLaterAction() {
  }

  public void trackRatingNeverAction() {
  }

  public void trackRatingLayerShow() {
  }

  public void trackNewscenterShow() {
  }

  /**
   * The flag picks the label under the messages action: true logs "activate in-app-messages",
   * false logs "deactivate in-app-messages".
   */
  public void trackNewscenterSettingAction(boolean enabled) {
    if (enabled) {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesActivateInApp,null);
    } else {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesDeactivateInApp,null);
    }
  }

  /**
   * Same pattern as the newscenter setting, with "allow push messages" or "disallow push messages"
   * as the label.
   */
  public void trackPushnotificationSettingAction(boolean enabled) {
    if (enabled) {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesAllowPushMessages,null);
    } else {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesDisallowPushMessages,null);
    }
  }

  public void trackSettingsShow() {
  }

  public void trackSettingsShopChangeShow() {
  }

  /**
   * Logged under the my account action with the logout label, in the online smart element
   * category.
   */
  public void trackLogout() {
    trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMyAccount,firebaseTrackingEventLabelMyAccountLogout,null);
  }

  public void trackNewProfileImage() {
  }

  public void trackProfileViewViewShow() {
  }

  public void trackMivevelMobilFormSendEvent(String event) {
  }

  public void trackMivevelMobilBookmark() {
  }

  /**
   * Sends exactly the same event as trackMivevelMobilPushSetting, so the two cannot be told apart
   * in the data.
   */
  public void trackMivevelMobilInitialPushSetting(boolean enabled) {
    if (enabled) {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesAllowTCHMobilPushMessages,null);
    } else {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesDisallowTCHMobilPushMessages,null);
    }
  }

  public void trackMivevelMobilPushSetting(boolean enabled) {
    if (enabled) {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesAllowTCHMobilPushMessages,null);
    } else {
      trackEvent(firebaseTrackingEventCategorySmartElement, firebaseTrackingEventActionMessages, firebaseTrackingEventLabelMessagesDisallowTCHMobilPushMessages,null);
    }
  }

  public void trackPushCampaign(String campaign) {
  }

  /**
   * pushInfo becomes the label and trackedId becomes eventActionId, so a null trackedId yields an
   * event without that key.
   */
  public void trackPushnotificationOpened(String trackedId,String pushInfo) {
    Log.i(TAG, "trackPushnotificationOpened, tracked id: " + trackedId);
    trackEvent(firebaseTrackingEventCategoryPushNotification, firebaseTrackingEventActionPushNotificationOpen, pushInfo,trackedId);
  }
  /**
   * Same as the opened event except that it uses the foreground action.
   */
  public void trackPushnotificationForeground(String trackedId, String pushInfo) {
    trackEvent(firebaseTrackingEventCategoryPushNotification,firebaseTrackingEventActionPushNotificationForeground, pushInfo,trackedId);
  }

  /**
   * Reflects only the local flag, which both init() and setTrackingEnabled write.
   */
  public boolean isTrackingEnabled() {
    return trackingEnabled;
  }

  /**
   * Sets Firebase collection and the local gate together; only the local flag decides whether
   * trackEvent logs.
   */
  public void setTrackingEnabled(boolean trackingIsEnabled) {
    FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(trackingIsEnabled);
    this.trackingEnabled = trackingIsEnabled;
  }

  /**
   * Priority 2 makes this run before lower-priority subscribers of the same event in the same
   * thread mode. init() reads the session's mandator, but the switch is then set again from the
   * event's mandator locale, so for the switch the event's mandator wins.
   */
  @Subscribe(priority = 2)
  public void onMandatorSelected(@NonNull MandatorSelectedEvent mandatorSelectedEvent) {
    Log.i("TEST", "Mandator selected trackingManager");
    init();
    setTrackingEnabled(SharedPrefs.getInstance().getTrackingCookieValue(mandatorSelectedEvent.getMandator().getLocale())==null);
  }

  /**
   * Re-runs setup after a server change and recomputes the switch from the session's current
   * mandator locale. The session is expected to hold a mandator at this point, because its locale
   * is read directly.
   */
  @Subscribe(priority = 2)
  public void onServerSelected(ServerSelectedEvent serverSelectedEvent) {
    Log.i("TEST", "Server selected trackingManager");
    init();
    setTrackingEnabled(SharedPrefs.getInstance().getTrackingCookieValue(SessionManager.getInstance().getMandator().getLocale())==null);
  }

  public String getAdjustID() {
    return adjustID;
  }

  public void setAdjustID(String adjustID) {
    this.adjustID = adjustID;
  }

  /**
   * Sends an asynchronous HTTP request through TrackingService; the request does not depend on
   * trackingEnabled, and its outcome is only logged. Example: ids A and B produce a POST to
   * cl.aspx with the fixed extPu and extProvId query plus extLi=A and et_uk=B.
   */
  public void sendPushNotificationTrackingRequest(String trackingId, String et_uk) {
    trackingService.trackingRequest(trackingId, et_uk).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Every HTTP response lands here, including error status codes, since Retrofit calls
        // onFailure only for network or conversion failures.
        Log.d(TAG, "sendPushNotificationTrackingRequest (response): " + response.toString());
      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d(TAG, "sendPushNotificationTrackingRequest (error): " + t.getMessage());
      }
    });
  }
  // </editor-fold desc="implementation">
}
