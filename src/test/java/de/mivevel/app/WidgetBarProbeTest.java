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
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.loader.MandatorLoader;
import de.mivevel.core.data.models.Mandator;
import org.robolectric.RuntimeEnvironment;
import de.mivevel.core.widgetMenu.MenuManager;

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
public class WidgetBarProbeTest {
    @Test
    public void logout() throws Exception {
        MainActivity activity = start();
        logIn();
        System.out.println("P1 in " + shownTargets(activity) + " active=" + tile(activity,"VOUCHER").widgetView.isActive() + " badge=" + tile(activity,"VOUCHER").widgetViewBadge.getBadgeCount()+ " sub=" + tile(activity,"VOUCHER").widgetView.getSubtitle());
        EventBus.getDefault().post(new LogoutEvent());
        TestApp.await(() -> true);
        System.out.println("P1 out " + SessionManager.getInstance().isLoggedIn() + shownTargets(activity) + " active=" + tile(activity,"VOUCHER").widgetView.isActive() + " badge=" + tile(activity,"VOUCHER").widgetViewBadge.getBadgeCount()+ " sub=" + tile(activity,"VOUCHER").widgetView.getSubtitle());
    }
    @Test
    public void dragOntoEdit() throws Exception {
        MainActivity activity = start();
        logIn();
        ShadowChoreographer.setPaused(true);
        tile(activity, "EDIT_MENU").widgetView.performClick();
        drag(activity, "PROFILE", "EDIT_MENU");
        System.out.println("P2 a " + shownTargets(activity));
        drag(activity, "EDIT_MENU", "PROFILE");
        System.out.println("P2 b " + shownTargets(activity));
        drag(activity, "HOME", "VOUCHER");
        System.out.println("P2 c " + shownTargets(activity));
        tile(activity, "EDIT_MENU").widgetView.performClick();
        System.out.println("P2 d " + shownTargets(activity));
        EventBus.getDefault().post(new LogoutEvent());
        ShadowChoreographer.setPaused(false);
        TestApp.await(() -> true);
        System.out.println("P2 e " + shownTargets(activity));
    }
    @Test
    public void countrySwitch() throws Exception {
        MainActivity activity = start();
        logIn();
        ShadowChoreographer.setPaused(true);
        tile(activity, "EDIT_MENU").widgetView.performClick();
        tile(activity, "SCANNER").widgetView.performClick();
        tile(activity, "EDIT_MENU").widgetView.performClick();
        ShadowChoreographer.setPaused(false);
        System.out.println("P3 de " + shownTargets(activity));
        List<Mandator> ms = new MandatorLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        EventBus.getDefault().post(new MandatorSelectedEvent(ms.get(1)));
        System.out.println("P3 at " + shownTargets(activity));
        System.out.println("P3 url " + NetworkManager.getInstance().getWebUrl() + " mand " + SessionManager.getInstance().getMandator().getLocale());
        long t0 = System.currentTimeMillis();
        NetworkManager.getInstance().getAppConfig(new retrofit2.Callback<de.mivevel.core.data.models.mobil.AppConfig>() {
            public void onResponse(retrofit2.Call<de.mivevel.core.data.models.mobil.AppConfig> c, retrofit2.Response<de.mivevel.core.data.models.mobil.AppConfig> r) { System.out.println("P3 resp " + r.code() + " " + c.request().url() + " " + (r.body() == null ? null : r.body().getSmartElementConfigMap().keySet())); }
            public void onFailure(retrofit2.Call<de.mivevel.core.data.models.mobil.AppConfig> c, Throwable t) { System.out.println("P3 fail " + t); }
        });
        try { TestApp.await(() -> !SharedPrefs.getInstance().getString("tchAppConfig_de_at").isEmpty()); } catch (AssertionError e) { System.out.println("P3 timeout"); }
        System.out.println("P3 took " + (System.currentTimeMillis() - t0) + " cfg " + de.mivevel.core.data.AppConfigManager.getInstance().getSmartElementOrder() + " prefs " + RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", 0).getAll().keySet());
        System.out.println("P3 at2 " + shownTargets(activity));
        EventBus.getDefault().post(new MandatorSelectedEvent(ms.get(0)));
        System.out.println("P3 de2 " + shownTargets(activity));
    }
    @Test
    public void firstStart() throws Exception {
        TestApp.restart();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("P4 vis " + activity.findViewById(R.id.rv_widget_menu).getVisibility());
        List<Mandator> ms = new MandatorLoader(RuntimeEnvironment.getApplication()).loadInBackground();
        EventBus.getDefault().post(new MandatorSelectedEvent(ms.get(2)));
        TestApp.await(() -> true);
        System.out.println("P4 ch " + activity.findViewById(R.id.rv_widget_menu).getVisibility() + shownTargets(activity));
        TestApp.await(() -> !SharedPrefs.getInstance().getString("tchAppConfig_de_ch").isEmpty());
        System.out.println("P4 ch2 " + shownTargets(activity));
        List<String> mm = new ArrayList<>();
        for (de.mivevel.core.widgetMenu.WidgetItem i : MenuManager.getInstance().getWidgetItemList(false)) mm.add(i.getTarget());
        System.out.println("P4 mm " + mm + " cfg " + de.mivevel.core.data.AppConfigManager.getInstance().getSmartElementOrder() + " pref " + SharedPrefs.getInstance().getString("tchAppConfig_de_ch"));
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
