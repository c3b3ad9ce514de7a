/*
 * End-to-end Robolectric tests of the customer card and coffee stamp card screens, run against the
 * backend behind the shop's web URL with two test accounts, one with a card and one without. Each
 * test starts the German shop, logs in and waits for the card data and images. It then builds the
 * card activities from the intents of their menu tiles and inspects views, fragments and bitmaps.
 * Loading happens on background threads, so the tests alternate TestApp.await with settle, which
 * advances the main looper's clock while giving those threads real time. The colours of bitmap
 * corners and cup backgrounds identify which images and stamp states are shown.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import de.mivevel.app.activities.CoffeeStampCardActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.PrivatCardActivity;
import de.mivevel.app.databinding.FragmentPrivatcardBinding;
import de.mivevel.app.fragments.CoffeeStampCardCongratulationsFragment;
import de.mivevel.app.fragments.CoffeeStampCardFragment;
import de.mivevel.app.fragments.CoffeeStampInformationFragment;
import de.mivevel.app.fragments.PrivatCardLoadingFragement;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.network.NetworkManager;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The customer card and coffee stamp card screens against the stand-in (customers.json). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsTest {

    /** The colours of the stand-in's card_front.png and card_back.png. */
    private static final int FRONT_COLOUR = 0xFF1E3C78;
    /**
     * These colours are compared against the top-left pixel of the bitmaps on screen.
     */
    private static final int BACK_COLOUR = 0xFF5A5A5A;
    /** bg_coffee_stamp_cup_activated: a stamped cup. */
    private static final int STAMPED_COLOUR = 0xFF6D4C41;

    @Test
    public void customerCardTileShowsTheStandInsFrontImagePointsAndBackImage() throws Exception {
        ActivityController<MainActivity> main = logIn("anna", "bohne42");
        // The tile's intent starts the card activity, and setup() runs it through create, start
        // and resume.
        ActivityController<PrivatCardActivity> controller = Robolectric.buildActivity(PrivatCardActivity.class,
                TestApp.openTile(main.get(), "PRIVATECARD")).setup();
        PrivatCardActivity card = controller.get();

        ImageView front = card.findViewById(R.id.iv_privatcard_front);
        // The front image appears only after loading completes, so the test waits for it.
        TestApp.await(() -> front.getVisibility() == View.VISIBLE);
        assertEquals(FRONT_COLOUR, cornerColour(front));
        ViewGroup points = card.findViewById(R.id.ll_privatcard_points_container);
        // The first child of the points container holds the points shown for the account, 320 for
        // this account.
        assertEquals("320", ((TextView) points.getChildAt(0)).getText().toString());
        ImageView back = card.findViewById(R.id.iv_privatcard_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(BACK_COLOUR, cornerColour(back));
        // Closed, the card's view model no longer listens on the bus.
        Object viewModel = ((FragmentPrivatcardBinding) DataBindingUtil.findBinding(front)).getViewModel();
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(viewModel));
    }

    @Test
    public void coffeeStampTileShowsTheStandInsStampedCupsAndTheCardFlipsToItsBackImage() throws Exception {
        ActivityController<MainActivity> main = logIn("anna", "bohne42");
        ActivityController<CoffeeStampCardActivity> screen = openCoffeeStampCard(main.get());
        // Anna's first look at a card with a free coffee plays the congratulations over it.
        close(congratulations(screen.get()));

        // After the congratulations close, the card fragment's view holds the cups and the two
        // card sides.
        View card = cardView(screen.get());
        ViewGroup cups = card.findViewById(R.id.cl_coffee_stamp_cup_container);
        assertEquals(View.VISIBLE, cups.getVisibility());
        assertEquals(4, stampedCups(cups)); // stampsCollected in customers.json

        ViewGroup sides = card.findViewById(R.id.fl_coffee_stamp_card_container);
        // A click on the side container starts the flip, and settle lets its animation finish.
        sides.performClick();
        settle(1000);
        // Child 1 of the container is the back side, whose first child shows the back image.
        ViewGroup backSide = (ViewGroup) sides.getChildAt(1);
        assertEquals(View.INVISIBLE, card.findViewById(R.id.coffee_stamp_front_container).getVisibility());
        assertEquals(View.VISIBLE, backSide.getVisibility());
        assertEquals(BACK_COLOUR, cornerColour((ImageView) backSide.getChildAt(0)));
    }

    @Test
    public void aVoucherTheStandInAddsOpensTheCongratulationsOnceAndTheirCloseButtonClosesThem() throws Exception {
        ActivityController<MainActivity> main = logIn("anna", "bohne42");
        // The first look plays the congratulations for the voucher Anna already has.
        openCoffeeStampCard(main.get()).pause().stop().destroy();
        // The voucher count before the addition, compared again after the reload.
        int vouchers = PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation().getNumberOfVouchers();

        addCoffeeVoucherAtTheStandIn();
        // Returning to the foreground reloads the card, which picks up the new voucher.
        backToForeground(main);
        TestApp.await(() -> PrivatCardManager.getInstance().getPrivatCard().getCoffeeStampInformation()
                .getNumberOfVouchers() == vouchers + 1);

        ActivityController<CoffeeStampCardActivity> screen = openCoffeeStampCard(main.get());
        Fragment congratulations = congratulations(screen.get());
        // A single back stack entry shows that the congratulations were added to the back stack
        // exactly once.
        assertEquals(1, screen.get().getSupportFragmentManager().getBackStackEntryCount());
        close(congratulations);
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(CoffeeStampCardCongratulationsFragment.TAG));
        // With the congratulations gone, the toolbar's foreground image is hidden and the cups
        // show again.
        assertEquals(View.GONE, screen.get().findViewById(R.id.iv_foreround_toolbar).getVisibility());
        assertEquals(View.VISIBLE, cardView(screen.get()).findViewById(R.id.cl_coffee_stamp_cup_container).getVisibility());
        screen.pause().stop().destroy();

        // Opened again with no new voucher, the screen shows the card directly, without
        // congratulations.
        ActivityController<CoffeeStampCardActivity> again = openCoffeeStampCard(main.get());
        assertNotNull(again.get().getSupportFragmentManager().findFragmentByTag(CoffeeStampCardFragment.TAG));
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag(CoffeeStampCardCongratulationsFragment.TAG));
    }

    @Test
    public void withoutACardTheInformationShowsAndItsClickOpensTheRegistrationPageInTheShop() throws Exception {
        // This account has no card, so the coffee stamp screen shows the information fragment.
        ActivityController<MainActivity> main = logIn("ben", "filter42");
        Intent intent = TestApp.openTile(main.get(), "COFFEESTAMPCARD");
        CoffeeStampCardActivity screen = Robolectric.buildActivity(CoffeeStampCardActivity.class, intent).setup().get();

        Fragment information = screen.getSupportFragmentManager().findFragmentByTag(CoffeeStampInformationFragment.TAG);
        ViewGroup page = (ViewGroup) information.getView();
        // The registration button (binding_1) is the layout's last view.
        page.getChildAt(page.getChildCount() - 1).performClick();

        // The click finishes the screen with RESULT_OK, and the test passes that result to
        // MainActivity by hand.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(main.get()).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        WebView webView = main.get().findViewById(R.id.wv_main);
        // MainActivity reacts by loading the German shop's registration page in its web view.
        assertEquals("https://www.shop.example/shop-de/preferredprivatecard", shadowOf(webView).getLastLoadedUrl());
    }

    // ---- the rules these rest on ----------------------------------------------------------

    @Test
    public void aReloadKeepsTheStampDifferenceToTheStoredCardAfterItsImagesArriveAndTheNextReloadClearsIt()
            throws Exception {
        ActivityController<MainActivity> main = logIn("anna", "bohne42");
        // The manager's card is replaced directly, without a load.
        PrivatCardManager cards = PrivatCardManager.getInstance();
        // As stored by an earlier load, with 6 stamps and no images yet.
        cards.setPrivatCard(new Gson().fromJson("{\"privateCardStatus\":\"ACTIVE\",\"coffeeStampInformation\":"
                + "{\"numberOfVouchers\":1,\"stampsForVoucher\":10,\"stampsCollected\":6}}", PrivatCard.class));
        // Without images, the next load must fetch them, so waiting for them shows that the reload
        // has finished.
        cards.setPrivatCardFrontImage(null);
        cards.setPrivatCardBackImage(null);

        backToForeground(main);
        TestApp.await(() -> cards.getFrontImage() != null && cards.getBackImage() != null);
        // The stored card had 6 stamps and the backend reports 4, so the reload keeps a difference
        // of 6 - 4 = 2.
        assertEquals(6 - 4, cards.getPrivatCard().getCoffeeStampInformation().getStampDiff());

        // Clearing only the front image is enough to mark the end of the next reload.
        cards.setPrivatCardFrontImage(null);
        backToForeground(main);
        TestApp.await(() -> cards.getFrontImage() != null);
        // The stored card now already has 4 stamps, so this reload finds no difference.
        assertEquals(0, cards.getPrivatCard().getCoffeeStampInformation().getStampDiff());
    }

    @Test
    public void theTileTappedRightAfterTheLoginShowsTheLoadingScreenUntilTheCardOrItsAbsenceIsKnown()
            throws Exception {
        ActivityController<MainActivity> main = start();
        // Logged in with a card, the loading screen gives way to the card fragment.
        assertEquals(CoffeeStampCardFragment.TAG, coffeeStampTileRightAfterLogin(main.get(), "anna", "bohne42"));
        // What the page's logout() posts.
        EventBus.getDefault().post(new LogoutEvent());
        // After the logout, the account without a card gets the information fragment instead.
        assertEquals(CoffeeStampInformationFragment.TAG, coffeeStampTileRightAfterLogin(main.get(), "ben", "filter42"));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Starts the German shop. */
    private static ActivityController<MainActivity> start() throws Exception {
        TestApp.restartIn("de_DE");
        // The activity is built after TestApp.restartIn, so it starts with the newly selected
        // mandator.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the shop, logs in as the page does (loginOccurred) and waits for the card and its images. */
    private static ActivityController<MainActivity> logIn(String user, String password) throws Exception {
        ActivityController<MainActivity> main = start();
        TestApp.logIn(user, password);
        PrivatCardManager cards = PrivatCardManager.getInstance();
        // Both accounts receive a card object; the images are awaited only when hasPrivatCard() is
        // true.
        TestApp.await(() -> cards.getPrivatCard() != null
                && (!cards.hasPrivatCard() || cards.getFrontImage() != null && cards.getBackImage() != null));
        return main;
    }

    /** The app goes to the background and comes back, so its token is checked and the card reloaded. */
    private static void backToForeground(ActivityController<MainActivity> main) {
        main.pause().stop();
        // restart() replays onRestart and onStart before resume, as on a return from the
        // background.
        main.restart().resume();
    }

    /** The stand-in's test-only request: one more free coffee on the session's card. */
    private static void addCoffeeVoucherAtTheStandIn() throws Exception {
        // A POST with an empty body to the test endpoint under the shop's web URL; the app token
        // header identifies the session whose card is changed.
        Request request = new Request.Builder()
                .url(NetworkManager.getInstance().getWebUrl() + "api/v1/test/coffeeVoucher")
                .header("X-App-Token", SessionManager.getInstance().getAppToken())
                .post(RequestBody.create(null, new byte[0])).build();
        // A new OkHttpClient has none of the app's interceptors or cookies, so the request relies
        // on the token header alone.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals("stand-in answer to api/v1/test/coffeeVoucher (restart it if 404)", 200, response.code());
        }
    }

    /**
     * Logs in and taps the coffee stamp tile before the card has come: the loading screen shows, then
     * what replaces it once the card is known, whose tag is returned.
     */
    private static String coffeeStampTileRightAfterLogin(MainActivity main, String user, String password)
            throws Exception {
        TestApp.logIn(user, password);
        ActivityController<CoffeeStampCardActivity> screen = Robolectric.buildActivity(CoffeeStampCardActivity.class,
                TestApp.openTile(main, "COFFEESTAMPCARD")).create();
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        // Fragment transactions committed in onCreate run asynchronously, and executing them now
        // makes the loading fragment findable.
        fragments.executePendingTransactions();
        assertNotNull(fragments.findFragmentByTag(PrivatCardLoadingFragement.TAG));

        screen.start().resume().visible();
        // The loading fragment is removed once the card, or its absence, is known.
        TestApp.await(() -> fragments.findFragmentByTag(PrivatCardLoadingFragement.TAG) == null);
        // The result is null when neither fragment replaced the loading screen.
        String shown = fragments.findFragmentByTag(CoffeeStampCardFragment.TAG) != null ? CoffeeStampCardFragment.TAG
                : fragments.findFragmentByTag(CoffeeStampInformationFragment.TAG) != null
                ? CoffeeStampInformationFragment.TAG : null;
        // Lets running animations and loaders finish before the activity is destroyed.
        settle(3000);
        screen.pause().stop().destroy();
        return shown;
    }

    /** Opens the coffee stamp card from its tile and lets its stamp and voucher animations run. */
    private static ActivityController<CoffeeStampCardActivity> openCoffeeStampCard(MainActivity main) throws Exception {
        ActivityController<CoffeeStampCardActivity> screen = Robolectric.buildActivity(CoffeeStampCardActivity.class,
                TestApp.openTile(main, "COFFEESTAMPCARD")).setup();
        // cardView returns null until the card fragment exists and has a view.
        TestApp.await(() -> cardView(screen.get()) != null);
        settle(3000);
        return screen;
    }

    private static View cardView(FragmentActivity screen) {
        Fragment card = screen.getSupportFragmentManager().findFragmentByTag(CoffeeStampCardFragment.TAG);
        // Returning null until the fragment exists lets await poll on it.
        return card == null ? null : card.getView();
    }

    private static Fragment congratulations(FragmentActivity screen) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentByTag(CoffeeStampCardCongratulationsFragment.TAG);
        // Fails the test with a message when the congratulations are not shown.
        assertNotNull("congratulations shown", fragment);
        return fragment;
    }

    private static void close(Fragment congratulations) throws Exception {
        congratulations.getView().findViewById(R.id.iv_close_btn).performClick();
        // One simulated second for the close to take effect.
        settle(1000);
    }

    /** Runs the main looper's clock forward, giving the loaders' background threads time too. */
    private static void settle(long millis) throws Exception {
        // Steps are 100 ms, so settle(3000) runs 30 steps, advancing the clock 3 s while sleeping
        // about 300 ms in real time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep gives background threads a chance to post their results to the
            // looper.
            Thread.sleep(10);
        }
    }

    private static int stampedCups(ViewGroup cups) {
        int stamped = 0;
        for (int i = 0; i < cups.getChildCount(); i++) {
            View background = cups.getChildAt(i).findViewById(R.id.coffee_stamp_cup_background);
            Drawable drawable = background == null ? null : background.getBackground();
            // Only cups whose background is a GradientDrawable in the stamped colour count; other
            // children are skipped.
            if (drawable instanceof GradientDrawable
                    && ((GradientDrawable) drawable).getColor().getDefaultColor() == STAMPED_COLOUR) {
                stamped++;
            }
        }
        return stamped;
    }

    private static int cornerColour(ImageView view) {
        // Assumes the view shows a BitmapDrawable; any other drawable throws a ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(0, 0);
    }
}
