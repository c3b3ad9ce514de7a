package de.mivevel.app;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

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
            "de.mivevel.core.network.URLManager", "de.mivevel.core.widgetMenu.MenuManager"};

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

    private static void setStatic(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
