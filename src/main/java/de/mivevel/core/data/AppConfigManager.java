package de.mivevel.core.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.mivevel.core.ForegroundWatcher;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.data.models.mobil.AppConfig;
import de.mivevel.core.events.AppConfigUpdatedEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.network.NetworkManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton holding the app config for the current mandator's locale. It is seeded from prefs or a
 * bundled raw resource, then refreshed from the network when a mandator is selected and when the
 * app comes to the foreground.
 */
public class AppConfigManager implements Callback<AppConfig>, ForegroundWatcher.Listener {

    /**
     * The first call wins, and the context of later calls is ignored.
     */
    public static AppConfigManager createInstance(@NonNull Context context) {
        synchronized (AppConfigManager.class) {
            if (instance == null)
                instance = new AppConfigManager(context);
        }
        return instance;
    }

    public static AppConfigManager getInstance() {
        synchronized (AppConfigManager.class) {
            return instance;
        }
    }

    private static AppConfigManager instance;

    private Context context;
    private AppConfig appConfig;
    private int appVersionCode;
    private long lastMTADate;

    private static final String APPCONFIG_KEY = "tchAppConfig_%s";
    private static final String LAST_MTA_DATE_KEY = "lastMTADate";
    private static final String SAVED_APP_VERSION_CODE_KEY = "savedAppVersionCode";

    /**
     * SessionManager must already exist here, because its getInstance() result is dereferenced.
     */
    private AppConfigManager(@NonNull Context context) {
        this.context = context;

        // subscribe to events
        EventBus.getDefault().register(this);

        // read update prefs
        appVersionCode = SharedPrefs.getInstance().getInt(SAVED_APP_VERSION_CODE_KEY);
        lastMTADate = SharedPrefs.getInstance().getLong(LAST_MTA_DATE_KEY);

        // Get mandator config from raw resources  (as default)
        final Mandator mandator = SessionManager.getInstance().getMandator();

        if (mandator != null) {
            initAppConfig(mandator);
        }

        // register to foreground watcher to update app config when app comes to foreground
        ForegroundWatcher.getInstance().addListener(this);
    }

    /**
     * A config cached in prefs takes precedence over the bundled one. Both are keyed by the
     * lowercased locale: locale de_DE reads "tchAppConfig_de_de" or raw "app_config_de_de".
     */
    private void initAppConfig(Mandator mandator) {
        // Cleared first so that a failed read leaves no config of the previous mandator behind.
        appConfig = null;

        String locale = mandator.getLocale().toString().toLowerCase();


        String rawRessourceName = "app_config_".concat(locale);
        // getIdentifier returns 0 when no such raw resource exists, and openRawResource(0) then
        // throws Resources.NotFoundException.
        int resID = context.getResources().getIdentifier(rawRessourceName, "raw", context.getPackageName());

        Gson gson = new GsonBuilder().create();


        // first read from shared prefs
        String jsonString = SharedPrefs.getInstance().getString(String.format(APPCONFIG_KEY, locale));

        if (TextUtils.isEmpty(jsonString)) {
            InputStream inputStream = context.getResources().openRawResource(resID);

            InputStreamReader reader = new InputStreamReader(inputStream);
            appConfig = gson.fromJson(reader, AppConfig.class);
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Read AppConfig from shared prefs
            appConfig = gson.fromJson(jsonString, AppConfig.class);
        }
    }


    /* Public methods */

    public int getDaysBetweenAppRatingLayer() {
        // Without a config this is 0 days.
        return this.appConfig == null ? 0 : this.appConfig.getDaysBetweenAppRating();
    }

    /**
     * Days to wait until new MTA offers are shown
     *
     * @return the days between MTA layer calls
     */
    public int getDaysBetweenMTA() {
        return this.appConfig == null ? 0 : this.appConfig.getDaysBetweenMTA();
    }

    /**
     * Store the time the MTA layer was last shown
     */
    public void setLastMTADate(long time) {
        lastMTADate = time;
        SharedPrefs.getInstance().putLong(LAST_MTA_DATE_KEY, lastMTADate);
    }

    /**
     * @return true if more days than configured have passed since the last MTA date
     */
    public boolean keepMTAOpenOnStart() {
        long now = Calendar.getInstance().getTimeInMillis();
        // toDays truncates, and the check is strict. With 3 configured days, a gap of 3.9 days
        // gives 3 and returns false, so 4 full days are needed.
        long daysBetween = TimeUnit.MILLISECONDS.toDays(now - lastMTADate);
        return daysBetween > getDaysBetweenMTA();
    }

    /**
     * Retrieve stored app version code
     *
     * @return saved app version code
     */
    public int getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Set saved app version code
     */
    public void setAppVersionCode(int versionCode) {
        appVersionCode = versionCode;
        SharedPrefs.getInstance().putInt(SAVED_APP_VERSION_CODE_KEY, appVersionCode);
    }

    /**
     * Get sorted list of SmartElements to be displayed
     *
     * @return List with custom order from AppConfig
     */
    public List<AppConfig.SEConfig> getSmartElementConfig() {
        if (appConfig == null || appConfig.getSmartElementConfig() == null) {
            return new ArrayList<>();
        }
        return appConfig.getSmartElementConfig();
    }


    /**
     * Get sorted list of id's for Smart Elements
     *
     * @return List with custom order from AppConfig
     */
    public Set<String> getSmartElementOrder() {

        // Requires a loaded config. LinkedHashSet keeps the map's key order, and EDIT_MENU is
        // appended last unless it is already present.
        Set<String> seOrder = new LinkedHashSet<>(appConfig.getSmartElementConfigMap().keySet());

        // make sure EDIT_MENU is included in received config
        seOrder.add("EDIT_MENU");
        return seOrder;
    }

    /**
     * Set new app config
     */
    private void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;

        // Stored under the locale of the mandator that is current when the response arrives, so a
        // mandator must be set.
        String locale = SessionManager.getInstance().getMandator().getLocale().toString().toLowerCase();

        // update sharedprefs
        SharedPrefs.getInstance().putString(String.format(APPCONFIG_KEY, locale), new Gson().toJson(this.appConfig));

        // inform about config update
        EventBus.getDefault().post(new AppConfigUpdatedEvent());

    }

    private void loadAppConfig() {
        if (SessionManager.getInstance() != null && SessionManager.getInstance().getMandator() != null)
            NetworkManager.getInstance().getAppConfig(this);
    }

    @Subscribe
    public void onMandatorSelected(MandatorSelectedEvent event) {

        Mandator mandator = event.getMandator();

        if (mandator != null) {
            initAppConfig(mandator);
            // The local config is applied first, so it is available before the network answers.
            loadAppConfig();
        }
    }

    @Override
    public void onAppBecameForeground() {
        loadAppConfig();
    }

    @Override
    public void onAppBecameBackground() {

    }

    @Override
    public void onResponse(Call<AppConfig> call, Response<AppConfig> response) {
        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {

            // A response without smart element config is ignored, and the current config stays.
            if (response.body().getSmartElementConfig() != null)
                setAppConfig(response.body());

        }
    }

    @Override
    public void onFailure(Call<AppConfig> call, Throwable t) {
        // App Config not loaded
    }
}
