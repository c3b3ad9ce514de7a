package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.widgetMenu.WidgetItemViewHolder;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.LoginSuccessEvent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class WidgetBarTest {

    @Test
    public void afterStartTheBarShowsTheCountrysTilesInMenuManagersOrder() throws Exception {
        MainActivity activity = start();
        // smart_elements_de_de in its order; the stand-in's config switches STORELOCATOR off, and
        // the edit tile needs a login.
        assertEquals(Arrays.asList("HOME", "VOUCHER", "PRIVATECARD", "COFFEESTAMPCARD", "LOYALTYPOINTS", "MESSAGES",
                "SCANNER", "WATCHLIST", "COMMUNITY", "TCHIBOMOBILE", "PROFILE"), shownTargets(activity));
        assertEquals("Kundenkarte", tile(activity, "PRIVATECARD").tvTitel.getText().toString());
    }

    @Test
    public void tapOnANativeTileOpensItsScreenForAResultAndOnAWebTileItsPage() throws Exception {
        MainActivity activity = start();

        tile(activity, "VOUCHER").widgetView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CouponActivity.class.getName(), started.intent.getComponent().getClassName());
        assertTrue(started.requestCode >= 0);

        tile(activity, "COMMUNITY").widgetView.performClick();
        WebView webView = activity.findViewById(R.id.wv_main);
        assertEquals(NetworkManager.getInstance().getCommunityUrl(), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void hidingATileAndDraggingAnotherInEditModeSurviveARestart() throws Exception {
        MainActivity activity = start();
        logIn();
        // Tiles wobble endlessly in edit mode: frames then come only as the clock moves on.
        ShadowChoreographer.setPaused(true);

        tile(activity, "EDIT_MENU").widgetView.performClick();
        tile(activity, "SCANNER").widgetView.performClick();
        drag(activity, "VOUCHER", "PRIVATECARD");
        tile(activity, "EDIT_MENU").widgetView.performClick();

        TestApp.restart();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("HOME", "PRIVATECARD", "VOUCHER", "COFFEESTAMPCARD", "LOYALTYPOINTS", "MESSAGES",
                "WATCHLIST", "COMMUNITY", "TCHIBOMOBILE", "PROFILE", "EDIT_MENU"), shownTargets(restarted));
    }

    @Test
    public void afterLoginTheCouponBadgeCountsTheActiveCoupons() throws Exception {
        MainActivity activity = start();
        logIn();
        // Anna's coupons 1 and 2 are running; 3 is used, 4 has ended, 5 starts later.
        assertEquals(2, tile(activity, "VOUCHER").widgetViewBadge.getBadgeCount());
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
        AppLoginResult result = new Gson().fromJson(TestApp.pageLogin("anna", "bohne42"), AppLoginResult.class);
        EventBus.getDefault().post(new LoginSuccessEvent(result));
        TestApp.await(() -> ProfileManager.getInstance().getCustomerNumber() != null
                && !CouponManager.getInstance().getCoupons().isEmpty());
    }

    /** Lays the bar out wide enough for every tile. */
    private static List<WidgetItemViewHolder> layOut(MainActivity activity) {
        RecyclerView bar = activity.findViewById(R.id.rv_widget_menu);
        bar.measure(View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 20000, bar.getMeasuredHeight());
        // Tiles that left the list stay children until their animation ends.
        bar.getItemAnimator().endAnimations();
        List<WidgetItemViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            holders.add((WidgetItemViewHolder) bar.getChildViewHolder(bar.getChildAt(i)));
        }
        return holders;
    }

    private static List<String> shownTargets(MainActivity activity) {
        List<String> targets = new ArrayList<>();
        for (WidgetItemViewHolder holder : layOut(activity)) {
            targets.add(holder.widgetView.getType());
        }
        return targets;
    }

    private static WidgetItemViewHolder tile(MainActivity activity, String target) {
        for (WidgetItemViewHolder holder : layOut(activity)) {
            if (target.equals(holder.widgetView.getType())) {
                return holder;
            }
        }
        throw new AssertionError("no tile " + target);
    }

    /** A long press on one tile, then a move onto another, as a finger drags it. */
    private static void drag(MainActivity activity, String from, String onto) {
        RecyclerView bar = activity.findViewById(R.id.rv_widget_menu);
        View start = tile(activity, from).itemView;
        View end = tile(activity, onto).itemView;
        float y = start.getTop() + start.getHeight() / 2f;
        float x = start.getLeft() + start.getWidth() / 2f;
        float endX = end.getLeft() + end.getWidth() / 2f + 10;
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            float stepX = x + (endX - x) * step / 10;
            bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, stepX, y, 0));
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, endX, y, 0));
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
