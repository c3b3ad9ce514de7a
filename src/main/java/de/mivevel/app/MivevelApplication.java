/*
 * Sets up process-wide state at launch. onCreate registers the application on the default
 * EventBus, builds a version label and creates the core singletons. It then resets rating state
 * once for older stored version codes, applies the stored mandator's locale and tracking choice,
 * and starts Adjust so that an attribution id reaches TrackingManager. The field appLocale is
 * shared by onCreate, onMandatorSelected and onConfigurationChanged, and whichever of them sets it
 * last decides the locale that later configuration changes are forced back to. Three bus handlers
 * react to mandator selection, push re-subscription and the mobile login; the login handler adds a
 * home-screen shortcut once while its preference flag stays set.
 */
package de.mivevel.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.fcm.FcmPhoneRegistrationService;
import de.mivevel.core.ForegroundWatcher;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.data.AppConfigManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.MivevelMobilLoginEvent;
import de.mivevel.core.events.ShouldSubscribePushNotificationsEvent;
import de.mivevel.core.fcm.FirebaseInstanceService;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.NetworkStateReceiver;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.network.MivevelMobilNetworkManager;
import de.mivevel.core.network.TrackingManager;
import de.mivevel.core.network.URLManager;
import de.mivevel.core.utils.RatingUtils;
import de.mivevel.core.widgetMenu.MenuManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MivevelApplication extends Application {

    public static final int PERMISSION_REQUEST_CAMERA = 1;

    /**
     * SharedPrefs key of the flag recording that the login shortcut broadcast was already sent.
     */
    public static final String PREF_MIVEVEL_MOBIL_ICON_ADDED = "mivevelMobilIconAdded";
    private static final String ADJUST_APP_TOKEN = "YOUR_ADJUST_APP_TOKEN";
    private static final String APP_VERSION_HEADER_VALUE = "%s (%s)";


    /**
     * Locale forced onto the resources; while it is null, onConfigurationChanged leaves the
     * configuration alone.
     */
    private Locale appLocale;

    @Override
    public void onCreate() {
        super.onCreate();

        // Registering the application, rather than an activity, lets the handlers below run
        // whichever screen is in front.
        EventBus.getDefault().register(this);

        String appVersion = "";
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            // Produces a label such as "2.1 (21)" from versionName 2.1 and versionCode 21; it goes
            // to NetworkManager, and it stays empty if the package lookup fails.
            appVersion = String.format(APP_VERSION_HEADER_VALUE, packageInfo.versionName, packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // All createInstance calls run before the getInstance calls further down, because
        // AppConfigManager, SessionManager and SharedPrefs are read later in this method.
        NetworkStateReceiver.setup(this.getApplicationContext());
        SharedPrefs.createInstance(this.getApplicationContext());
        ForegroundWatcher.createInstance(this);
        SessionManager.createInstance(this.getApplicationContext());
        NetworkManager.createInstance(TCHCookieManager.APP_PLATFORM_VALUE, appVersion);
        URLManager.createInstance(getApplicationContext(), "smartphone");
        TCHCookieManager.createInstance(getApplicationContext(), TCHCookieManager.COOKIE_HUNTER_PLATFORM_PHONE_VALUE);

        // create instances of data handler classes
        PrivatCardManager.createInstance(this.getApplicationContext());
        CouponManager.createInstance(this.getApplicationContext());
        NewsManager.createInstance(this.getApplicationContext());
        MivevelMobilNetworkManager.createInstance();
        AppConfigManager.createInstance(this.getApplicationContext());
        MivevelMobilSessionManager.createInstance(this.getApplicationContext());
        ProfileManager.createInstance(this.getApplicationContext());
        MenuManager.createInstance(this.getApplicationContext());

        // An older stored code resets rating state and stores 430, so later launches with that
        // stored value skip the reset.
        if (AppConfigManager.getInstance().getAppVersionCode() < 430) {
            RatingUtils.reset();
            AppConfigManager.getInstance().setAppVersionCode(430);
        }

        // Apply the locale of the stored mandator
        Mandator mandator = SessionManager.getInstance().getMandator();
        if (mandator != null) {
            Configuration config = getBaseContext().getResources().getConfiguration();

            if (mandator.getLocale() != null && !config.locale.equals(mandator.getLocale())) {
                // appLocale is only set when the stored locale exists and differs from the current
                // one. Only then does onConfigurationChanged reapply it.
                appLocale = mandator.getLocale();
                Locale.setDefault(appLocale);
                // On N and later, setLocale also updates the locale list; older releases only have
                // the single locale field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocale(appLocale);
                } else {
                    config.locale = appLocale;
                }

                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
            }

            Locale locale = mandator.getLocale();
            // Tracking stays on when the mandator has no locale or no tracking cookie value is
            // stored for that locale; any stored value turns it off.
            boolean trackingEnabled = locale == null || SharedPrefs.getInstance().getTrackingCookieValue(locale) == null;
            TrackingManager.getInstance(this).setTrackingEnabled(trackingEnabled);
        }

        // Adjust SDK
        AdjustConfig adjustConfig = new AdjustConfig(this, ADJUST_APP_TOKEN, AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setLogLevel(LogLevel.ASSERT); // don't print log to cat
        // Covers devices that are attributed after startup, and hands each non-empty adid to
        // TrackingManager.
        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                if (attribution != null && !attribution.adid.isEmpty()) {
                    TrackingManager.getInstance(getApplicationContext()).setAdjustID(attribution.adid);
                }
            }
        });

        // The listener is attached to the config before this call, so the started SDK uses it.
        Adjust.onCreate(adjustConfig);

        // Get adid if already attributed
        String adjustID = Adjust.getAdid();
        // The id is null or empty until attribution is known; in that case only the listener
        // supplies it, which is why both paths call setAdjustID.
        if (adjustID != null && !adjustID.isEmpty()) {
            TrackingManager.getInstance(getApplicationContext()).setAdjustID(adjustID);
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (appLocale != null) {
            Locale.setDefault(appLocale);
            Configuration config = new Configuration(newConfig);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(appLocale);
            } else {
                config.locale = appLocale;
            }
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Priority 1 delivers this event before default-priority subscribers in the same thread mode,
     * so they already see the new default locale.
     */
    @Subscribe(priority = 1)
    public void onMandatorSelected(@NonNull MandatorSelectedEvent event) {
        Log.i("TEST", "Mandator selected application");
        Mandator mandator = event.getMandator();
        Locale.setDefault(mandator.getLocale());

        Configuration config = getBaseContext().getResources().getConfiguration();
        if (!config.locale.equals(mandator.getLocale())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(mandator.getLocale());
            } else {
                config.locale = mandator.getLocale();
            }

            getBaseContext().getResources().updateConfiguration(config, null);
        }

        // Save in application object for later use
        appLocale = mandator.getLocale();
    }

    /**
     * Posted after a login or logout has unsubscribed the push token; handled here, as the bus
     * reaches the application whichever screen is in front.
     */
    @Subscribe
    public void onShouldSubscribePushNotifications(ShouldSubscribePushNotificationsEvent event) {
        // Registers the FCM token with the shop's push backend.
        Intent intent = new Intent(this, FcmPhoneRegistrationService.class);
        intent.putExtra(FirebaseInstanceService.GCM_TARGET, "MIVEVEL");
        startService(intent);
    }

    @Subscribe
    public void onMivevelMobilLogin(@NonNull MivevelMobilLoginEvent event) {
        // Checked first, so the shortcut broadcast goes out at most once while the flag stays
        // stored.
        if (!SharedPrefs.getInstance().getBoolean(PREF_MIVEVEL_MOBIL_ICON_ADDED, false)) {
            // add shortcut icon to home screen
            Intent shortcutIntent = new Intent();
            shortcutIntent.setClassName(getApplicationContext(), MainActivity.class.getName());
            shortcutIntent.putExtra("customServerUrl", "https://m.carrier.example/");
            shortcutIntent.putExtra("appBookmark", "mivevelMobilBookmark");
            // With NEW_TASK and CLEAR_TASK, a tap on the shortcut starts MainActivity in a freshly
            // cleared task.
            shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            Intent intent = new Intent();
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Carrier Service");
            Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.tm_launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
            // Asks the launcher not to add a second shortcut with the same name and intent.
            intent.putExtra("duplicate", false);
            // The launcher reports no result back, so the flag is written right after sending.
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            getApplicationContext().sendBroadcast(intent);

            SharedPrefs.getInstance().putBoolean(PREF_MIVEVEL_MOBIL_ICON_ADDED, true);
        }
    }

}
