/*
 * Robolectric tests drive the coupon screens reached from MainActivity and CouponActivity,
 * checking list order and labels, the detail content, image loading, redeeming, the logged-out
 * empty state and the link from a push notification. Most tests start with loggedInMain, which
 * restarts the app in German, logs in and waits until CouponManager holds five coupons, so they
 * share that singleton's state. Expected dates come from standInToday, the day read from the last
 * START entry of TestApp.standInLog, so the labels match the seed data on any run day. The last
 * test skips the UI and feeds hand-built coupons into CouponManager to pin its sorting and expiry
 * window.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.fcm.PhoneFirebaseInstanceService;
import de.mivevel.app.fragments.CouponDetailFragment;
import de.mivevel.app.fragments.viewmodel.CouponDetailFragmentViewModel;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.events.LogoutEvent;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The coupon list and detail against the stand-in (Anna has coupons 1 to 5, 3 used). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class CouponsTest {

    /**
     * One hour in milliseconds, used to place coupon start and end times relative to now; the long
     * factor keeps the arithmetic in long.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Test
    public void theCouponTileListsActiveCouponsFirstAndRecentlyExpiredOnesAfter() throws Exception {
        MainActivity main = loggedInMain();
        CouponActivity activity = openCouponTile(main);
        RecyclerView list = activity.findViewById(R.id.rv_coupons);

        // Stand-in: 1 and 2 run, 5 starts in 3 days, 3 is used, 4 ended 2 days ago (shown 3 days).
        List<String> names = Arrays.asList("10 % auf Kaffee", "5 EUR ab 50 EUR", "Vorschau: Wintersale",
                "Gratis Versand", "Herbstaktion");
        // Coupons arrive asynchronously after login, so the test waits until column 1, the coupon
        // names, shows all five in the expected order.
        TestApp.await(() -> names.equals(TestApp.column(list, 1)));
        // Dates are derived from this day rather than the device clock, so the labels agree with
        // what the seed data was built from.
        LocalDate today = standInToday();
        // Column 2 is the date line: running coupons show their end, the upcoming one its start,
        // and used or expired ones a status word instead of a date.
        assertEquals(Arrays.asList("Gültig bis " + day(today.plusDays(10)), "Gültig bis " + day(today.plusDays(30)),
                "Gültig ab " + day(today.plusDays(3)), "Eingelöst", "Abgelaufen"), TestApp.column(list, 2));
        // Only running, unused coupons not seen before are new.
        assertEquals(Arrays.asList("Neu", "Neu", "", "", ""), TestApp.column(list, 0));
    }

    @Test
    public void aTapShowsTheDetailWithItsImageAndRedeemOpensTheCouponInTheWebShop() throws Exception {
        MainActivity main = loggedInMain();
        CouponActivity activity = openCouponTile(main);
        RecyclerView list = activity.findViewById(R.id.rv_coupons);
        // Waiting for five children with the coffee coupon first makes sure getChildAt(0) below is
        // coupon 1.
        TestApp.await(() -> list.getChildCount() == 5 && "10 % auf Kaffee".equals(TestApp.column(list, 1).get(0)));

        // Only log entries after this offset are searched later, so an image request from an
        // earlier test or the list cannot satisfy the check.
        int logStart = TestApp.standInLog().length();
        list.getChildAt(0).performClick();
        // The fragment's view exists before it is bound, so the wait also requires a non-empty
        // first text.
        TestApp.await(() -> detail(activity) != null && !TestApp.texts(detail(activity)).get(0).isEmpty());
        assertEquals(Arrays.asList("10 % auf Kaffee", "10 % Rabatt auf alle Kaffeebohnen.",
                "Gültig bis " + day(standInToday().plusDays(10)), "* Gilt nicht für Angebote.", "Jetzt einlösen"),
                TestApp.texts(detail(activity)));
        // The image is the first child of the detail view's first ViewGroup; a change in that
        // layout order breaks this lookup and redeemButton alike.
        ImageView image = (ImageView) ((ViewGroup) ((ViewGroup) detail(activity)).getChildAt(0)).getChildAt(0);
        // Glide fades from the placeholder to the image it fetched from the stand-in.
        TestApp.await(() -> image.getDrawable() instanceof TransitionDrawable);
        // Confirms the image for coupon 1 was requested after the tap and answered with status
        // 200.
        assertTrue(TestApp.standInLog().substring(logStart).contains("GET www.shop.example /shop-de/api/v1/marketing/digitalCoupon/1/image 200"));

        redeemButton(activity).performClick();
        // Redeeming finishes CouponActivity with RESULT_OK; the intent it carries is what
        // MainActivity uses below.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Navigating up delivers the result to MainActivity (Robolectric does not pass it on itself).
        shadowOf(main).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        WebView webView = main.findViewById(R.id.wv_main);
        // MainActivity turns the returned result into a coupon page for id 1 and loads it into its
        // own web view.
        assertEquals("https://www.shop.example/shop-de/coupon/1", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void loggedOutTheListShowsItsEmptyState() throws Exception {
        // Logging in first gives the LogoutEvent a session to end, so the empty state is reached
        // through logout.
        loggedInMain();
        EventBus.getDefault().post(new LogoutEvent());
        assertFalse(SessionManager.getInstance().isLoggedIn());

        // Built without an intent, so no coupon is preselected and only the list state matters.
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.tv_no_coupons_text);
        // In the empty state the list is hidden and the info scroll view shows the coupons_empty
        // text instead.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_coupons).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_info).getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.coupons_empty), info.getText().toString());
    }

    @Test
    public void aCouponPushOpensThatCouponsDetail() throws Exception {
        loggedInMain();
        Bundle push = new Bundle();
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.body", "Ihr Coupon ist da");
        // The dc key carries the coupon id; the detail expected at the end is that of coupon 2.
        push.putString("dc", "2");
        // The message is handed straight to the service, as FCM would deliver it.
        Robolectric.setupService(PhoneFirebaseInstanceService.class).onMessageReceived(new RemoteMessage(push));

        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification, so the push must produce exactly the one that
        // matters here.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        // The content intent holds a back stack; the last intent is the screen opened on top,
        // which must be CouponActivity.
        Intent open = stack[stack.length - 1];
        assertEquals(CouponActivity.class.getName(), open.getComponent().getClassName());

        // Replaying that intent must open the detail of coupon 2 directly, without a tap in the
        // list.
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, open).setup().get();
        TestApp.await(() -> detail(activity) != null && "5 EUR ab 50 EUR".equals(TestApp.texts(detail(activity)).get(0)));
    }

    @Test
    public void sortingKeepsRunningCouponsFirstThenUsedAndRecentlyExpiredOnesWithinTheirWindow() throws Exception {
        // German locale so the date label below uses the German wording and format.
        TestApp.restartIn("de_DE");
        long now = System.currentTimeMillis();
        // getDifferenceDays is d1 - d2 in whole days, truncated.
        assertEquals(1, CouponManager.getDifferenceDays(new Date(now + 36 * HOUR), new Date(now)));
        assertEquals(-1, CouponManager.getDifferenceDays(new Date(now - 36 * HOUR), new Date(now)));

        // Each expired coupon is shown for 2 days after its end.
        List<Coupon> coupons = new ArrayList<>(Arrays.asList(
                coupon(1, true, now - 100 * HOUR, now + 48 * HOUR),   // used, still running
                coupon(2, false, now - 200 * HOUR, now - 60 * HOUR),  // ended 2.5 days ago: shown
                coupon(3, false, now - 200 * HOUR, now - 84 * HOUR),  // ended 3.5 days ago: dropped
                coupon(4, false, now - 100 * HOUR, now + 48 * HOUR),  // running
                coupon(5, true, now - 200 * HOUR, now - 240 * HOUR),  // used long ago: dropped
                coupon(6, false, now + 24 * HOUR, now + 120 * HOUR))); // starts tomorrow
        // A coupon without an end date never expires; its date line tells its start.
        Coupon open = coupon(7, false, now - 100 * HOUR, now);
        open.setEndDate(null);
        coupons.add(open);
        // Setting the list directly replaces whatever a login would have loaded, so only these
        // seven coupons are sorted.
        CouponManager.getInstance().setCouponList(coupons);

        List<Long> ids = new ArrayList<>();
        for (Coupon coupon : CouponManager.getInstance().getSortedCoupons()) {
            ids.add(coupon.getId());
        }
        // Running unused 4 comes first, then 6 which has not started, then 7 without an end, then
        // used 1, then 2 whose 60 hours count as 2 days; 3 at 84 hours counts as 3 days and falls
        // out of the 2-day window, and 5 is gone as well.
        assertEquals(Arrays.asList(4L, 6L, 7L, 1L, 2L), ids);
        // The count of 2 matches coupons 4 and 7, the ones already started, unused and not ended.
        assertEquals(2, CouponManager.getInstance().getActiveCouponsCount());
        TextView date = new TextView(RuntimeEnvironment.getApplication());
        // setCouponDate writes the coupon's date line into the given TextView; with no end date it
        // must fall back to the start.
        CouponDetailFragmentViewModel.setCouponDate(date, open);
        assertEquals("Gültig ab " + new java.text.SimpleDateFormat("dd.MM.yyyy").format(open.getStartDate()), date.getText().toString());
    }

    /** Starts the German shop and logs Anna in as the shop page's loginOccurred does. */
    private static MainActivity loggedInMain() throws Exception {
        // The German shop is selected so coupon labels and the VOUCHER tile come from that shop.
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.logIn("anna", "bohne42");
        // Login triggers the coupon download; five is the number held by the seeded account.
        TestApp.await(() -> CouponManager.getInstance().getCoupons().size() == 5);
        return main;
    }

    /** Taps the coupon tile in the bar and starts the screen MainActivity asked for. */
    private static CouponActivity openCouponTile(MainActivity main) {
        // openTile taps the tile with key VOUCHER and returns the intent MainActivity started,
        // which must target CouponActivity.
        Intent intent = TestApp.openTile(main, "VOUCHER");
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
    }

    private static Coupon coupon(long id, boolean used, long start, long end) {
        // Gson fills id, used and daysToShowExpiredCoupons from JSON; the window of 2 days drives
        // which expired coupons getSortedCoupons keeps.
        Coupon coupon = new Gson().fromJson("{\"id\": " + id + ", \"used\": " + used
                + ", \"daysToShowExpiredCoupons\": 2}", Coupon.class);
        coupon.setStartDate(new Date(start));
        coupon.setEndDate(new Date(end));
        return coupon;
    }

    private static View detail(CouponActivity activity) {
        // Returns null until the detail fragment is added, so callers wait on this rather than
        // asserting at once.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CouponDetailFragment.TAG);
        return fragment == null ? null : fragment.getView();
    }

    private static View redeemButton(CouponActivity activity) {
        // The redeem button is child 5 of the detail's inner ViewGroup; this depends on the layout
        // order just as the image lookup does.
        return ((ViewGroup) ((ViewGroup) detail(activity)).getChildAt(0)).getChildAt(5);
    }

    private static String day(LocalDate date) {
        // Same day-month-year pattern the German labels use, so expected strings match the app's
        // output.
        return date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
    }

    /** The day the stand-in counts its seed dates from. */
    private static LocalDate standInToday() throws Exception {
        // Captures the non-blank token after today= on START lines of the log.
        Matcher m = Pattern.compile("START .* today=(\\S+)").matcher(TestApp.standInLog());
        String today = null;
        // Keeps the last match, since several restarts may have logged START; with no match today
        // stays null and LocalDate.parse throws.
        while (m.find()) {
            today = m.group(1);
        }
        return LocalDate.parse(today);
    }
}
