package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.widgetMenu.WidgetItemViewHolder;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.loader.MandatorLoader;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.network.NetworkManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

/** The smart element bar of MainActivity against the running stand-in; the screen is wide enough for every tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1600dp-h700dp")
public class WidgetBarTest {

    /**
     * The German shop's bar when logged in. EDIT_MENU, the last of the twelve, shows only after
     * login, so subList(0, 11) is the logged-out bar.
     */
    private static final List<String> LOGGED_IN_BAR = Arrays.asList("HOME", "VOUCHER", "PRIVATECARD",
            "COFFEESTAMPCARD", "LOYALTYPOINTS", "MESSAGES", "SCANNER", "WATCHLIST", "COMMUNITY", "TCHIBOMOBILE",
            "PROFILE", "EDIT_MENU");

    @Test
    public void afterStartTheBarShowsTheCountrysTilesInMenuManagersOrder() throws Exception {
        MainActivity activity = start();
        // smart_elements_de_de in its order; the stand-in's config switches STORELOCATOR off, and
        // the edit tile needs a login.
        assertEquals(LOGGED_IN_BAR.subList(0, 11), shownTargets(activity));
        assertEquals("Kundenkarte", TestApp.tile(activity, "PRIVATECARD").tvTitel.getText().toString());
    }

    @Test
    public void aTapOnANativeTileStartsItsScreenForAResultAndOnAWebTileLoadsItsPage() throws Exception {
        MainActivity activity = start();

        TestApp.tile(activity, "VOUCHER").widgetView.performClick();
        // A request code of 0 or more is what makes the started screen return a result to
        // MainActivity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CouponActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.requestCode >= 0);

        TestApp.tile(activity, "COMMUNITY").widgetView.performClick();
        // A web tile starts no activity. It loads its address into the main fragment's web view.
        assertEquals(NetworkManager.getInstance().getCommunityUrl(), shadowOf(TestApp.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void aPagesGoToNativeScreenFromItsScriptThreadLoadsThePageOnTheMainThread() throws Exception {
        MainActivity activity = start();
        TestApp.tile(activity, "COMMUNITY").widgetView.performClick();

        // The interface call returns before the main looper runs, so the community page is still
        // shown. Only after idling does HOME load the web address, which shows the call was handed
        // to the main thread.
        TestApp.pageOnScriptThread(activity, "goToNativeScreen", "HOME");
        assertEquals(NetworkManager.getInstance().getCommunityUrl(), shadowOf(TestApp.webView(activity)).getLastLoadedUrl());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NetworkManager.getInstance().getWebUrl(), shadowOf(TestApp.webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void aTileHiddenAndAnotherDraggedInEditModeStaySoAfterARestart() throws Exception {
        MainActivity activity = start();
        logIn();
        // Frames are paused only after login, because the main looper still had to deliver the
        // login's answers.
        pauseFrames();

        // The first EDIT_MENU tap enters edit mode and the tap on SCANNER hides that tile. The
        // last EDIT_MENU tap leaves edit mode.
        TestApp.tile(activity, "EDIT_MENU").widgetView.performClick();
        TestApp.tile(activity, "SCANNER").widgetView.performClick();
        drag(activity, "VOUCHER", "PRIVATECARD");
        TestApp.tile(activity, "EDIT_MENU").widgetView.performClick();

        TestApp.restart();
        // A new activity on the restarted application reads the stored layout: SCANNER is gone,
        // and VOUCHER and PRIVATECARD have swapped.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("HOME", "PRIVATECARD", "VOUCHER", "COFFEESTAMPCARD", "LOYALTYPOINTS", "MESSAGES",
                "WATCHLIST", "COMMUNITY", "TCHIBOMOBILE", "PROFILE", "EDIT_MENU"), shownTargets(restarted));
    }

    @Test
    public void afterLoginTheCouponBadgeAndTheStampProgressShowTheStandInsData() throws Exception {
        MainActivity activity = start();
        logIn();
        // Anna's coupons 1 and 2 run; 3 is used, 4 has ended, 5 starts later.
        assertEquals(2, TestApp.tile(activity, "VOUCHER").widgetViewBadge.getBadgeCount());
        // Her coffee stamp card holds 4 of 10 stamps.
        TestApp.await(() -> TestApp.tile(activity, "COFFEESTAMPCARD").widgetView.getProgress() == 40f);
    }

    // The rules the bar rests on.

    @Test
    public void withoutAShopTheBarIsHiddenUntilOneIsPicked() throws Exception {
        TestApp.restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no shop stored, the bar starts out GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_widget_menu).getVisibility());

        // mandator(2) is the third entry of the loader's list. The config key awaited below shows
        // it is the de_CH shop, whose bar has STORELOCATOR and no stamp card.
        EventBus.getDefault().post(new MandatorSelectedEvent(mandator(2)));
        TestApp.await(() -> !SharedPrefs.getInstance().getString("tchAppConfig_de_ch").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_widget_menu).getVisibility());
        assertEquals(Arrays.asList("HOME", "VOUCHER", "PRIVATECARD", "LOYALTYPOINTS", "MESSAGES", "SCANNER",
                "WATCHLIST", "STORELOCATOR", "PROFILE"), shownTargets(activity));
    }

    @Test
    public void loggedInOnlyTilesAndTheEditTileFollowLoginAndLogout() throws Exception {
        MainActivity activity = start();
        // Before login VOUCHER is shown but inactive.
        assertFalse(TestApp.tile(activity, "VOUCHER").widgetView.isActive());

        logIn();
        assertTrue(TestApp.tile(activity, "VOUCHER").widgetView.isActive());
        assertEquals(LOGGED_IN_BAR, shownTargets(activity));

        // What the page's logout() posts.
        EventBus.getDefault().post(new LogoutEvent());
        // Without any idling, the logout has already deactivated the tile, cleared its badge and
        // removed the edit tile. So all of this happens while the event is posted.
        assertFalse(TestApp.tile(activity, "VOUCHER").widgetView.isActive());
        assertEquals(0, TestApp.tile(activity, "VOUCHER").widgetViewBadge.getBadgeCount());
        assertEquals(LOGGED_IN_BAR.subList(0, 11), shownTargets(activity));
    }

    @Test
    public void tilesMoveOnlyInEditModeAndNeverPastTheEditTile() throws Exception {
        MainActivity activity = start();
        logIn();
        pauseFrames();

        // Outside edit mode a drag changes nothing.
        drag(activity, "VOUCHER", "PRIVATECARD");
        assertEquals(LOGGED_IN_BAR, shownTargets(activity));

        TestApp.tile(activity, "EDIT_MENU").widgetView.performClick();
        // Dragging the edit tile changes nothing. Dragging a tile onto the edit tile stops it in
        // the place just before EDIT_MENU, so PROFILE and that tile swap.
        drag(activity, "EDIT_MENU", "PROFILE");
        drag(activity, "TCHIBOMOBILE", "EDIT_MENU");
        assertEquals(Arrays.asList("HOME", "VOUCHER", "PRIVATECARD", "COFFEESTAMPCARD", "LOYALTYPOINTS", "MESSAGES",
                "SCANNER", "WATCHLIST", "COMMUNITY", "PROFILE", "TCHIBOMOBILE", "EDIT_MENU"), shownTargets(activity));
    }

    @Test
    public void eachCountryKeepsItsOwnHiddenTiles() throws Exception {
        MainActivity activity = start();
        logIn();
        pauseFrames();
        TestApp.tile(activity, "EDIT_MENU").widgetView.performClick();
        TestApp.tile(activity, "SCANNER").widgetView.performClick();
        TestApp.tile(activity, "EDIT_MENU").widgetView.performClick();

        // mandator(1) gives another country's bar, which still shows SCANNER. Switching back with
        // mandator(0) hides it again, so the hide was stored for that shop only.
        EventBus.getDefault().post(new MandatorSelectedEvent(mandator(1)));
        assertTrue(shownTargets(activity).contains("SCANNER"));

        EventBus.getDefault().post(new MandatorSelectedEvent(mandator(0)));
        assertFalse(shownTargets(activity).contains("SCANNER"));
    }

    @Test
    public void aPageThatAScreenHandsBackOpensInTheWebShop() throws Exception {
        MainActivity activity = start();
        Intent screen = TestApp.openTile(activity, "VOUCHER");

        String page = NetworkManager.getInstance().getWebUrl() + "coupon/1";
        // The result intent carries createWebFragment and customServerUrl as the coupon screen
        // hands back a page. MainActivity loads that page into its web view.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                new Intent().putExtra("createWebFragment", true).putExtra("customServerUrl", page));
        assertEquals(page, shadowOf(TestApp.webView(activity)).getLastLoadedUrl());
    }

    /** Starts the German shop and waits for the stand-in's app config. */
    private static MainActivity start() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.await(() -> !SharedPrefs.getInstance().getString("tchAppConfig_de_de").isEmpty());
        return activity;
    }

    /** The page's login, handed to the app as the page's loginOccurred does. */
    private static void logIn() throws Exception {
        TestApp.logIn("anna", "bohne42");
        TestApp.await(() -> !ProfileManager.getInstance().getCustomerNumber().isEmpty()
                && !CouponManager.getInstance().getCoupons().isEmpty());
    }

    /**
     * Tiles wobble endlessly in edit mode, so frames must come only as the clock moves on; the main
     * looper then answers no network call any more.
     */
    private static void pauseFrames() {
        // While paused, frames run only when the looper's clock is moved on, as drag does with
        // idleFor.
        ShadowChoreographer.setPaused(true);
    }

    private static Mandator mandator(int index) {
        // Loads the whole mandator list synchronously on the calling thread and picks one by
        // position, so the index depends on the list's order.
        return new MandatorLoader(RuntimeEnvironment.getApplication()).loadInBackground().get(index);
    }

    private static List<String> shownTargets(MainActivity activity) {
        List<String> targets = new ArrayList<>();
        for (WidgetItemViewHolder holder : TestApp.tiles(activity)) {
            targets.add(holder.widgetView.getType());
        }
        return targets;
    }

    /** A long press on one tile, then a finger moving it onto another, through the bar's drag and drop manager. */
    private static void drag(MainActivity activity, String from, String onto) {
        RecyclerView bar = activity.findViewById(R.id.rv_widget_menu);
        View start = TestApp.tile(activity, from).itemView;
        View end = TestApp.tile(activity, onto).itemView;
        float y = start.getTop() + start.getHeight() / 2f;
        float x = start.getLeft() + start.getWidth() / 2f;
        // The finger starts at the source tile's centre. It ends ten pixels past the target's
        // centre in the direction of travel, so it clearly crosses the target. Example: start left
        // 0, target left 300, width 100 gives endX 350 + 10 = 360.
        float endX = end.getLeft() + end.getWidth() / 2f + Math.signum(end.getLeft() - start.getLeft()) * 10;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing 100 ms past the long-press timeout lets the long press fire and start the drag
        // before the first move.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            // The move comes in ten equal steps. With x 50 and endX 360, each step moves 31
            // pixels.
            float stepX = x + (endX - x) * step / 10;
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, stepX, y, 0));
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, y, 0));
        // One second lets the drop and any move animation finish before the caller reads the bar.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
