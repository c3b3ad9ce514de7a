/*
 * Robolectric tests start MainActivity and check the launch path: the country list when no shop is
 * stored, the chosen or stored country's web shop, and the page bridge calls loginOccurred,
 * appTokenResult and logout made through TestApp.page. Their effects are read from SessionManager,
 * the profile, card, coupon and news managers, the web cookies and the script sent back to the
 * page. Further tests cover checking the stored token again on return to the foreground, the allow
 * and block lists for links, push registration after login and the failed-login toast. Each test
 * begins with TestApp.restart or restartIn and waits with TestApp.await for state that arrives
 * asynchronously.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.fcm.FcmPhoneRegistrationService;
import de.mivevel.app.fragments.ShopSelectionFragment;
import de.mivevel.app.fragments.WebViewFragment;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.LoginFailedEvent;
import de.mivevel.core.fcm.FirebaseInstanceService;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.URLManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void withoutStoredShopTheCountryListIsShown() throws Exception {
        // With no country given, no shop is stored, so MainActivity must open
        // ShopSelectionFragment.
        TestApp.restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(fragment(activity) instanceof ShopSelectionFragment);
        RecyclerView list = activity.findViewById(R.id.rv_mandators);
        // The country list loads asynchronously; three rows are expected once it is bound.
        TestApp.await(() -> list.getChildCount() == 3);
        assertEquals("Deutschland", rowText(list, 0));
        assertEquals("Österreich", rowText(list, 1));
        assertEquals("Schweiz", rowText(list, 2));
    }

    @Test
    public void pickingACountryShowsItsWebShop() throws Exception {
        TestApp.restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_mandators);
        TestApp.await(() -> list.getChildCount() == 3);

        // A second tap before the list is bound again moves the mark too.
        label(list, 2).performClick();
        label(list, 1).performClick();
        for (int row = 0; row < 3; row++) {
            // Only row 1, the last tapped, shows the selection mark; the others are GONE.
            assertEquals(row == 1 ? View.VISIBLE : View.GONE, list.getChildAt(row).findViewById(R.id.iv_mandator_selected).getVisibility());
        }
        TestApp.await(() -> fragment(activity) instanceof WebViewFragment && fragment(activity).getView() != null);

        // The chosen row sets the mandator whose locale is de_AT, and the web view loads the
        // Austrian shop.
        assertEquals(new Locale("de", "AT"), SessionManager.getInstance().getMandator().getLocale());
        assertEquals("https://www.shop.example/shop-at/", shadowOf(TestApp.webView(activity)).getLastLoadedUrl());
        // The widget menu only appears once a shop is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_widget_menu).getVisibility());
    }

    @Test
    public void withStoredShopTheAppStartsInItsWebShop() throws Exception {
        // The stored Swiss shop means the country list is skipped and its shop loads at once.
        TestApp.restartIn("de_CH");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertEquals("https://www.shop.example/shop-ch/", shadowOf(TestApp.webView(activity)).getLastLoadedUrl());
        // Closed, the shop's page no longer listens for new profile pictures, nor, with a fullscreen video
        // left open, for the orientation.
        Fragment page = fragment(activity);
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Opening a fullscreen custom view makes the page fragment register as a sensor listener
        // for the orientation.
        shadowOf(TestApp.webView(activity)).getWebChromeClient().onShowCustomView(new View(activity), () -> { });
        assertTrue(shadowOf(sensors).hasListener((android.hardware.SensorEventListener) page));
        // Running the lifecycle to destroy must unregister the page from EventBus and from the
        // sensors.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page));
        assertFalse(shadowOf(sensors).hasListener((android.hardware.SensorEventListener) page));
    }

    @Test
    public void pageLoginLogsInAndTheProfileDataArrive() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // pageLogin returns the login JSON the shop page would pass to the app.
        String login = TestApp.pageLogin("anna", "bohne42");

        // The trailing "7" is the page's callback id, echoed back in the script checked below.
        TestApp.page(activity, "loginOccurred", login, "7");

        String token = new Gson().fromJson(login, AppLoginResult.class).getAppToken();
        assertEquals(token, SessionManager.getInstance().getAppToken());
        assertEquals("this.fdc.mivevelApp.callback(7);", lastScript(activity));
        // The App-Token cookie on the shop's web URL carries the session into later page requests.
        assertTrue(CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl()).contains("App-Token=" + token));
        // Profile, card, coupons and news are all fetched after login; waiting for all four shows
        // the whole chain ran.
        TestApp.await(() -> "100001".equals(ProfileManager.getInstance().getCustomerNumber())
                && PrivatCardManager.getInstance().getPrivatCard() != null
                && !CouponManager.getInstance().getCoupons().isEmpty()
                && NewsManager.getInstance().getNewsCount() > 0);
    }

    @Test
    public void pageLoginWithoutTokenLogsNobodyIn() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // A wrong password and no callback id; the following appTokenResult with an empty token
        // must not log anyone in.
        TestApp.page(activity, "loginOccurred", TestApp.pageLogin("anna", "wrong"), null);
        TestApp.page(activity, "appTokenResult", "{\"pc\":false,\"token\":\"\"}");

        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void pageLogoutLogsOut() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.page(activity, "loginOccurred", TestApp.pageLogin("anna", "bohne42"), null);
        String token = SessionManager.getInstance().getAppToken();
        TestApp.await(() -> "100001".equals(ProfileManager.getInstance().getCustomerNumber()));

        // The server ends the token first, then the page reports the logout to the app.
        assertEquals(200, TestApp.pageLogout(token));
        TestApp.page(activity, "logout");

        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Logout resets the customer number to an empty string rather than null.
        assertEquals("", ProfileManager.getInstance().getCustomerNumber());
        String cookies = CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());
        // The cookie may be gone entirely or merely no longer contain the token; both pass.
        assertTrue(cookies == null || !cookies.contains(token));
        assertTrue(TestApp.standInLog().contains("LOGOUT user=anna token=" + token));
    }

    @Test
    public void foregroundTokenCheckKeepsALiveTokenAndLogsOutAnEndedOne() throws Exception {
        TestApp.restartIn("de_DE");
        String token = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class).getAppToken();
        // Storing the token under app_token mimics a previous session, which the restart then
        // picks up.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("app_token", token).commit();
        TestApp.restart();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // At startup the stored token alone must restore the session and load the profile.
        TestApp.await(() -> "100001".equals(ProfileManager.getInstance().getCustomerNumber()));
        assertTrue(SessionManager.getInstance().isLoggedIn());

        controller.pause().stop();
        // The token is ended on the server while the app is in the background, so resuming must
        // find it invalid and log out.
        TestApp.pageLogout(token);
        controller.start().resume();
        TestApp.await(() -> !SessionManager.getInstance().isLoggedIn());
        assertEquals("", ProfileManager.getInstance().getCustomerNumber());
    }

    @Test
    public void linkOutsideTheWhiteListAsksBeforeLeavingTheApp() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL lists must be loaded before checking links, since shouldOverrideUrlLoading
        // decides by them.
        TestApp.await(() -> URLManager.getInstance().getUrls() != null);
        WebView webView = TestApp.webView(activity);
        android.webkit.WebViewClient client = shadowOf(webView).getWebViewClient();

        // False lets the web view load a shop page in place, with no dialog.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www.shop.example/shop-de/kaffee"));
        assertNull(ShadowDialog.getLatestDialog());

        // The shop's session goes to the shop's host only.
        android.webkit.CookieManager.getInstance().setCookie(NetworkManager.getInstance().getWebUrl(), "JSESSIONID=s3ss10n");
        // True means the app takes over the link and asks with a dialog first.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.elsewhere.example/page"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dialog_external_page_alert_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted before the started activity is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.elsewhere.example/page", browser.getDataString());

        // The black list wins over the white list.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://www.shop.example/shop-de/checkout/cart"));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Declining closes the dialog and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A wildcard entry (*.mivevel-mobil.de) does not cover a host with further labels.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app.mivevel-mobil.de/tarif"));
        // A host that merely begins with the wildcard domain but ends elsewhere still asks.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://app.mivevel-mobil.de.elsewhere.example/tarif"));
    }

    @Test
    public void loginWithPushEnabledRegistersThePushToken() throws Exception {
        // The preference is written before the restart so the app starts with push enabled.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("push_notification_activated", true).commit();
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Services started during startup are cleared, so the next started service is the one
        // caused by login.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        TestApp.page(activity, "loginOccurred", TestApp.pageLogin("anna", "bohne42"), null);

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FcmPhoneRegistrationService.class.getName(), service.getComponent().getClassName());
        // The registration service is started with the GCM_TARGET extra set to MIVEVEL.
        assertEquals("MIVEVEL", service.getStringExtra(FirebaseInstanceService.GCM_TARGET));
    }

    @Test
    public void failedLoginIsShown() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Posting LoginFailedEvent directly must make MainActivity show the login_failed toast.
        EventBus.getDefault().post(new LoginFailedEvent());

        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
    }

    private static Fragment fragment(MainActivity activity) {
        // The fragment currently shown in MainActivity's single container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private static String rowText(RecyclerView list, int row) {
        return label(list, row).getText().toString();
    }

    /** The country name of a row in view_mandator_item. */
    private static TextView label(RecyclerView list, int row) {
        // The country name is child 1 of the row's ViewGroup; the selection mark is looked up by
        // id instead.
        return (TextView) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
    }

    private static String lastScript(MainActivity activity) {
        // A leading javascript: scheme is stripped, so the check compares only the script body.
        return shadowOf(TestApp.webView(activity)).getLastEvaluatedJavascript().replaceFirst("^javascript:", "");
    }
}
