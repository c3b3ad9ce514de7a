/*
 * Exercises three app features through Robolectric: the offline screen that the shop opens when
 * connectivity drops, the rating layer that the page's recommendApp call opens, and file downloads
 * the WebView hands over to DownloadManager. Connectivity is faked by setting the shadow
 * ConnectivityManager's active network and sending the connectivity broadcast, and activity
 * switches are played by hand in the system's lifecycle order. Rating state lives in RatingUtils
 * and SharedPrefs and survives TestApp.restartIn, which lets a test set the time or the stored
 * version code and then restart. Started activities are read with getNextStartedActivity, which
 * consumes them, so a following null proves that nothing more was started.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.widget.TextView;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.OfflineActivity;
import de.mivevel.app.activities.PrivatCardActivity;
import de.mivevel.app.activities.RatingActivity;
import de.mivevel.app.activities.ScannerActivity;
import de.mivevel.app.fragments.WebViewFragment;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.URLManager;
import de.mivevel.core.utils.RatingUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test begins with TestApp.restartIn, so no state carries over from an earlier test except
 * what the restart deliberately keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineRatingDownloadTest {

    @Test
    public void lostNetworkShowsOfflineScreenWithCardAndCouponTilesAndBackReturnsToShop() throws Exception {
        TestApp.restartIn("de_DE");
        TestApp.logIn("anna", "bohne42");
        // The offline screen shows the card and coupon tiles only from data already loaded, so the
        // network is cut only after customer number, card and coupons have all arrived.
        TestApp.await(() -> !ProfileManager.getInstance().getCustomerNumber().isEmpty()
                && PrivatCardManager.getInstance().getPrivatCard() != null
                && !CouponManager.getInstance().getCoupons().isEmpty());
        ActivityController<OfflineActivity> offline = loseNetwork(shop());

        // The customer number is shown from local data while offline.
        assertEquals("100001", ((TextView) offline.get().findViewById(R.id.tv_customer_number)).getText().toString());
        assertEquals(View.VISIBLE, offline.get().findViewById(R.id.rl_profile_info).getVisibility());
        // Every tile is tapped once; entries are null for tiles that start nothing.
        List<String> opened = tapTiles(offline.get());
        assertTrue(opened.toString(), opened.contains(PrivatCardActivity.class.getName()));
        assertTrue(opened.toString(), opened.contains(CouponActivity.class.getName()));

        // Getting the network back starts the shop again from the offline screen.
        setNetwork(true);
        Intent back = shadowOf(offline.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // CLEAR_TASK makes the shop the only screen left; a bit test is used because other flags
        // may be set as well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // A second connected broadcast starts nothing, so the offline screen returns to the shop
        // only once.
        setNetwork(true);
        assertNull(shadowOf(offline.get()).getNextStartedActivity());
        offline.pause().stop().destroy();
        // The shop built from the returned Intent shows its web page fragment again.
        MainActivity shop = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        assertNotNull(shop.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG));
    }

    @Test
    public void offlineWithoutLoginOffersNeitherCardNorCoupons() throws Exception {
        // No login: the offline screen has no customer data to show.
        TestApp.restartIn("de_DE");

        ActivityController<OfflineActivity> controller = loseNetwork(shop());
        OfflineActivity offline = controller.get();

        assertEquals(View.GONE, offline.findViewById(R.id.rl_profile_info).getVisibility());
        List<String> opened = tapTiles(offline);
        assertFalse(opened.toString(), opened.contains(PrivatCardActivity.class.getName()));
        assertFalse(opened.toString(), opened.contains(CouponActivity.class.getName()));
        // The scanner tile works without a login, so it still opens its screen.
        assertTrue(opened.toString(), opened.contains(ScannerActivity.class.getName()));

        // A recreated screen (a rotation) shows its one restored offline screen.
        controller.recreate();
        // One child after recreation means the restored fragment is not joined by a second, newly
        // added one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.fl_fragment_container)).getChildCount());
    }

    @Test
    public void offlineScreenStartedWhileConnectedReturnsToShopAtOnce() throws Exception {
        TestApp.restartIn("de_DE");
        // Pausing the shop leaves the offline screen as the one in front.
        shop().pause();

        OfflineActivity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();

        // Built while the network is still up, the offline screen starts the shop from its own
        // start-up, with no connectivity broadcast involved.
        assertEquals(MainActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendAppAfterThresholdOpensRatingLayerOnce() throws Exception {
        TestApp.restartIn("de_DE");
        // Fifteen days back lies past the threshold checked in
        // thresholdIsOverOnlyAfterMoreWholeDaysThanConfigured.
        RatingUtils.setTime(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15));
        MainActivity main = shop().get();

        recommendApp(main);

        Intent layer = shadowOf(main).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), layer.getComponent().getClassName());
        // One recommendApp call starts the layer exactly once.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Recreated (a rotation), the layer shows its one restored rating screen.
        ActivityController<RatingActivity> rating = Robolectric.buildActivity(RatingActivity.class, layer).setup().recreate();
        // The fragment restored after recreation is not added a second time.
        assertEquals(1, ((ViewGroup) rating.get().findViewById(R.id.fl_fragment_container)).getChildCount());
    }

    @Test
    public void laterClosesTheLayerAndAsksAgainOnTheNextRecommendation() throws Exception {
        TestApp.restartIn("de_DE");
        // After a fresh restart no setTime is needed for the layer to open; the reset state counts
        // as past the threshold, as updateFromBefore430ResetsTheRatingStateOnce also shows.
        MainActivity main = shop().get();
        RatingActivity layer = openRatingLayer(main);

        tap(layer, R.string.rating_layer_later);

        assertTrue(layer.isFinishing());
        recommendApp(main);
        // Later leaves the rating state as it was, so the next recommendation opens the layer
        // again.
        assertEquals(RatingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void neverClosesTheLayerUntilTheThresholdIsOverAgain() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = shop().get();
        RatingActivity layer = openRatingLayer(main);

        tap(layer, R.string.rating_layer_never);

        assertTrue(layer.isFinishing());
        recommendApp(main);
        // Never suppresses the layer even though the time was not moved.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Never does not count as having rated: the rated flag stays false, so the layer can come
        // back once the threshold has passed again.
        assertFalse(RatingUtils.getUserRatedApp());
    }

    @Test
    public void rateNowOpensTheStoreAndNeverAsksAgain() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = shop().get();
        RatingActivity layer = openRatingLayer(main);

        tap(layer, R.string.rating_layer_rate_now);

        // The layer itself starts the store, not the shop.
        Intent store = shadowOf(layer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market URI for the app's own package id, opened with ACTION_VIEW.
        assertEquals("market://details?id=de.mivevel.app", store.getDataString());
        assertTrue(layer.isFinishing());
        // Time 0 puts the start far in the past, well past any threshold; the layer stays shut
        // anyway, so the rated flag alone blocks it.
        RatingUtils.setTime(0);
        recommendApp(main);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void thresholdIsOverOnlyAfterMoreWholeDaysThanConfigured() throws Exception {
        TestApp.restartIn("de_DE");
        long now = System.currentTimeMillis();

        // Elapsed time is counted in whole days: 14 days 23 hours counts as 14 and is not over,
        // while 15 days is.
        RatingUtils.setTime(now - TimeUnit.DAYS.toMillis(14) - TimeUnit.HOURS.toMillis(23));
        assertFalse(RatingUtils.isTimeOverTreshold());
        RatingUtils.setTime(now - TimeUnit.DAYS.toMillis(15));
        assertTrue(RatingUtils.isTimeOverTreshold());
    }

    @Test
    public void updateFromBefore430ResetsTheRatingStateOnce() throws Exception {
        TestApp.restartIn("de_DE");
        // Rated and timed just now: without a reset the layer could not open.
        RatingUtils.setUserRatedApp(true);
        RatingUtils.setTime(System.currentTimeMillis());

        TestApp.restartIn("de_DE");
        // A plain restart keeps both values; only an older stored version code triggers the reset.
        assertTrue(RatingUtils.getUserRatedApp());

        // Stores a version code below 430 under the key the app reads at start-up.
        SharedPrefs.getInstance().putInt("savedAppVersionCode", 429);
        TestApp.restartIn("de_DE");
        // After this restart the rated flag is cleared and the time is past the threshold again.
        assertFalse(RatingUtils.getUserRatedApp());
        assertTrue(RatingUtils.isTimeOverTreshold());
    }

    @Test
    public void fileLinkIsQueuedWithThePagesCookies() throws Exception {
        TestApp.restartIn("de_DE");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the download is queued at once instead of waiting for a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = shop().get();
        String url = NetworkManager.getInstance().getWebUrl() + "files/manual.pdf";
        // A cookie set for exactly the download URL; the queued request must carry it in its
        // Cookie header.
        CookieManager.getInstance().setCookie(url, "JSESSIONID=abc123");

        // Calls the WebView's download listener as the page's link would, with a content
        // disposition naming the file.
        downloadListener(main).onDownloadStart(url, "TestAgent", "attachment; filename=manual.pdf", "application/pdf", 1000);

        DownloadManager.Request request = queuedDownload();
        assertEquals(url, shadowOf(request).getUri().toString());
        // contains rather than equals, because the cookie manager may hold other cookies for that
        // URL.
        assertTrue(header(request, "Cookie"), header(request, "Cookie").contains("JSESSIONID=abc123"));
        assertEquals("TestAgent", header(request, "User-Agent"));
        // The file name in the destination comes from the content disposition's filename,
        // manual.pdf.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/manual.pdf"));
        assertEquals(app.getString(R.string.download_message_running), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoragePermissionTheDownloadWaitsForTheGrant() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = shop().get();
        String url = NetworkManager.getInstance().getWebUrl() + "files/manual.pdf";

        // The permission is not granted in this test, so the download cannot be queued yet.
        downloadListener(main).onDownloadStart(url, "TestAgent", "", "application/pdf", 1000);

        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A denial drops the pending download: nothing reaches DownloadManager.
        main.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, shadowOf(downloadManager()).getRequestCount());
        // The grant queues the download that was held back, with the same URL.
        main.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(url, shadowOf(queuedDownload()).getUri().toString());
    }

    @Test
    public void finishedDownloadIsReportedWithItsStatus() throws Exception {
        TestApp.restartIn("de_DE");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = shop().get();
        String url = NetworkManager.getInstance().getWebUrl() + "files/manual.pdf";
        downloadListener(main).onDownloadStart(url, "TestAgent", "", "application/pdf", 1000);

        // queuedDownload requires exactly one request, so both status changes apply to the same
        // download.
        shadowOf(queuedDownload()).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The broadcast carries no download id; the reported status is the one set on the single
        // queued request.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // The receiver runs on the main looper; idling runs it before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_message_successful), ShadowToast.getTextOfLatestToast());

        // Changing the same request to failed and broadcasting again gives the failure toast.
        shadowOf(queuedDownload()).setStatus(DownloadManager.STATUS_FAILED);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.download_message_failed), ShadowToast.getTextOfLatestToast());
    }

    /** The shop as started from the launcher, once the answers to its start calls (app config, link lists) arrived. */
    private static ActivityController<MainActivity> shop() throws Exception {
        // setup runs create, start and resume, which send the start calls whose answers are
        // awaited below.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Both the stored app config for the de_de shop and the URL lists must be present before
        // tests use the shop.
        TestApp.await(() -> !SharedPrefs.getInstance().getString("tchAppConfig_de_de").isEmpty()
                && URLManager.getInstance().getUrls() != null);
        return main;
    }

    /** The network goes away under the shop; the offline screen it starts is shown in its place. */
    private static ActivityController<OfflineActivity> loseNetwork(ActivityController<MainActivity> main) {
        // Cutting the network makes the shop start the offline screen from its connectivity
        // receiver.
        setNetwork(false);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(OfflineActivity.class.getName(), intent.getComponent().getClassName());
        // Pause the shop, set up the offline screen, then stop the shop: the order Android uses
        // when one activity starts another in front of it.
        main.pause();
        ActivityController<OfflineActivity> offline = Robolectric.buildActivity(OfflineActivity.class, intent).setup();
        main.stop();
        return offline;
    }

    /** The page asks for a rating; the layer the shop starts for it is shown. */
    private static RatingActivity openRatingLayer(MainActivity main) throws Exception {
        // The Intent the shop started is turned into a running layer, so buttons on it can be
        // tapped.
        recommendApp(main);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RatingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
    }

    /** Taps the layer's button with that label. */
    private static void tap(RatingActivity layer, int label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches the whole window, including views that the fragment added.
        layer.getWindow().getDecorView().findViewsWithText(found, layer.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match, so a label shared by two views fails the test instead of tapping the
        // wrong one.
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    private static DownloadManager downloadManager() {
        // The Robolectric DownloadManager keeps its queued requests across calls within a test.
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /** The download the app queued last, by the id it keeps for the completion message. */
    private static DownloadManager.Request queuedDownload() {
        // Fails when more than one download was queued, so each test queues exactly one.
        assertEquals(1, shadowOf(downloadManager()).getRequestCount());
        // The request is looked up by the id the app stored under PREF_DOWNLOAD_ID, so it must be
        // the download the app recorded.
        return shadowOf(downloadManager()).getRequest(SharedPrefs.getInstance().getLong("PREF_DOWNLOAD_ID"));
    }

    private static String header(DownloadManager.Request request, String name) {
        // Returns the first header with exactly that name (case-sensitive), or null when none
        // matches.
        for (Pair<String, String> header : shadowOf(request).getRequestHeaders()) {
            if (name.equals(header.first)) {
                return header.second;
            }
        }
        return null;
    }

    /** Taps each tile of the offline screen and returns the screens they started. */
    private static List<String> tapTiles(OfflineActivity offline) {
        ViewGroup tiles = offline.findViewById(R.id.gl_widget_views);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // getNextStartedActivity consumes the Intent, so each entry belongs to the tile just
            // tapped.
            tiles.getChildAt(i).performClick();
            Intent screen = shadowOf(offline).getNextStartedActivity();
            // A tile that starts nothing adds null, keeping one entry per tile.
            opened.add(screen == null ? null : screen.getComponent().getClassName());
        }
        return opened;
    }

    /** Sets the active network and sends the connectivity broadcast as the system does. */
    private static void setNetwork(boolean connected) {
        Application app = RuntimeEnvironment.getApplication();
        // WiFi type, subtype 0, available, with both detailed and coarse state matching the
        // requested one.
        NetworkInfo info = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Set before the broadcast, so a receiver that queries ConnectivityManager sees the same
        // state the broadcast reports.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info);
        // True only when disconnected, matching the flag the system sends with a lost network.
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !connected);
        // Sticky, so receivers registered later also get the last state on registration.
        app.sendStickyBroadcast(intent);
        // Runs the receivers and whatever they post, including the start of the next activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static DownloadListener downloadListener(MainActivity main) {
        // The listener the app set on its WebView, read back through the WebView's shadow.
        return shadowOf(TestApp.webView(main)).getDownloadListener();
    }

    /** The page's call window.android.recommendApp(). */
    private static void recommendApp(MainActivity main) throws Exception {
        // TestApp.page makes the call into the page interface; idling runs the work that call
        // posts.
        TestApp.page(main, "recommendApp");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
