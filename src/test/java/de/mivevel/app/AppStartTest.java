/*
 * Robolectric tests of application startup: the singletons it creates, the mandator, locale and
 * web URL chosen from a stored shop preference, and the list of mandators the loader reads. Each
 * test prepares preferences, restarts the app through TestApp and then inspects the resulting
 * singletons.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import de.mivevel.core.ForegroundWatcher;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.AppConfigManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.loader.MandatorLoader;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.network.MivevelMobilNetworkManager;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.network.URLManager;
import de.mivevel.core.widgetMenu.MenuManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startCreatesSingletonsAndAppliesStoredMandatorLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the restart so that startup finds it; commit() writes synchronously,
        // unlike apply().
        context.getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("laenderShopMandant", "de_AT").commit();

        MivevelApplication app = TestApp.restart();

        // Each manager's getInstance must return an object once startup has run.
        Object[] singletons = {SharedPrefs.getInstance(), ForegroundWatcher.getInstance(), SessionManager.getInstance(),
                NetworkManager.getInstance(), URLManager.getInstance(), TCHCookieManager.getInstance(),
                PrivatCardManager.getInstance(), CouponManager.getInstance(), NewsManager.getInstance(),
                MivevelMobilNetworkManager.getInstance(), AppConfigManager.getInstance(),
                MivevelMobilSessionManager.getInstance(), ProfileManager.getInstance(), MenuManager.getInstance()};
        for (Object singleton : singletons) {
            assertNotNull(singleton);
        }
        Locale austria = new Locale("de", "AT");
        // The stored de_AT becomes the session mandator's locale, the application's resource
        // configuration and the Austrian shop path in the web URL.
        assertEquals(austria, SessionManager.getInstance().getMandator().getLocale());
        assertEquals(austria, app.getResources().getConfiguration().locale);
        assertEquals("https://www.shop.example/shop-at/", NetworkManager.getInstance().getWebUrl());
    }

    @Test
    public void withoutStoredShopNoMandatorIsPicked() throws Exception {
        // Robolectric gives every test fresh shared preferences, so no shop is stored here and
        // startup picks no mandator.
        TestApp.restart();
        assertNull(SessionManager.getInstance().getMandator());
    }

    @Test
    public void mandatorLoaderReturnsTheCountriesOfRawMandators() {
        // loadInBackground is called directly, so the loading runs on the test thread and returns
        // its result.
        List<Mandator> mandators = new MandatorLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        List<String> countries = new ArrayList<>();
        for (Mandator mandator : mandators) {
            countries.add(mandator.getLocale().getCountry());
        }
        // Comparing the string form also checks the order of the mandators.
        assertEquals("[DE, AT, CH]", countries.toString());
    }
}
