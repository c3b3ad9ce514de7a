/*
 * Exercises push handling end to end under Robolectric: each test builds an FCM message and hands
 * it to PhoneFirebaseInstanceService. It then reads back the notification the service posted,
 * replays the notification's tap and builds the activity the tap targets. Carrier tests first log
 * in through a page call on MainActivity, then drive the PushNotificationActivity form and check
 * only the part of TestApp.standInLog() written after a remembered length. Switch tests click
 * profile switches, run the services the clicks queued and wait for those services' log tags. Most
 * tests begin by calling TestApp.restartIn("de_DE"), shopLogin or TestApp.restart before anything
 * else.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import de.mivevel.app.activities.CouponActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.ProfileActivity;
import de.mivevel.app.activities.PushNotificationActivity;
import de.mivevel.app.activities.SplashActivity;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.fcm.PhoneFirebaseInstanceService;
import de.mivevel.app.fragments.ProfileFragment;
import de.mivevel.app.views.PushNotificationCheckBox;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.fcm.FcmRegistrationService;
import de.mivevel.core.fcm.FcmUnregistrationService;
import de.mivevel.core.fcm.FirebaseInstanceService;
import de.mivevel.core.network.MivevelMobilNetworkManager;
import de.mivevel.core.utils.SecurityUtils;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * Runs under RobolectricTestRunner, so activities, services, the notification manager and the main
 * looper are simulated in the JVM; the tests share only the constants below.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Credentials used by carrierLogin. The relogin test expects them, form-encoded, in a literal
     * body string, so changing either value means changing that string too.
     */
    private static final String CARRIER_USER = "anna@mobile.example";
    private static final String CARRIER_PASSWORD = "netz42";
    /**
     * The page the form's success result makes MainActivity load; the relogin test repeats this
     * value as a literal.
     */
    private static final String FORM_SUCCESS_URL = "https://m.mobile-portal.example/account";

    @Test
    public void couponPushShowsANotificationWhoseTapOpensThatCoupon() throws Exception {
        // The coupon push is received while logged in, so its tap goes straight to CouponActivity.
        // Waiting for coupons first means the coupon screen can find coupon 2 when it is built.
        shopLogin();
        TestApp.await(() -> !CouponManager.getInstance().getCoupons().isEmpty());

        // dc carries the coupon ID (it reappears as DIGITAL_COUPON_ID_FROM_NOTIFICATION in the
        // logged-out test), and cn carries the campaign name.
        receive("Ihr Coupon wartet", "dc", "2", "cn", "coupon-herbst");

        Notification notification = latestNotification();
        assertEquals("Ihr Coupon wartet", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = tap(notification);
        assertEquals(CouponActivity.class.getName(), tap.getComponent().getClassName());
        CouponActivity coupon = Robolectric.buildActivity(CouponActivity.class, tap).setup().get();
        // The coupon text appears only after the activity has loaded it, so the check is polled
        // rather than asserted once.
        TestApp.await(() -> shownTexts(coupon.getWindow().getDecorView()).contains("5 EUR ab 50 EUR"));
    }

    @Test
    public void linkPushOpensItsPageInTheWebShop() throws Exception {
        TestApp.restartIn("de_DE");

        // Each link notification keeps its own link: the newer one opens its own page.
        receive("Winterjacken", "c", "5678", "cn", "winter");
        // The second push gets the higher notification ID, so latestNotification picks it.
        receive("Neue Herbstkollektion", "c", "1234", "cn", "herbst");

        // The tap's last intent targets SplashActivity; throughSplash returns the activity that
        // SplashActivity starts next, which is built here as MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, throughSplash(tap(latestNotification()))).setup().get();
        // c=1234 becomes the category page c1234.html and cn=herbst becomes utm_campaign, next to
        // the fixed utm_source and utm_medium.
        assertEquals("https://www.shop.example/shop-de/c1234.html?utm_source=optivo&utm_medium=push%20notifications&utm_campaign=herbst",
                shadowOf(TestApp.webView(main)).getLastLoadedUrl());
    }

    @Test
    public void textPushShowsItsText() throws Exception {
        TestApp.restartIn("de_DE");

        receive("Heute 20 % auf alles", "cn", "info");

        Notification notification = latestNotification();
        Context app = RuntimeEnvironment.getApplication();
        // Without a JSON message the title is the app name, not the gcm.n.title that receive sets,
        // and the body is used for both the normal text and the big text.
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Heute 20 % auf alles", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Heute 20 % auf alles", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // A message entry that is no JSON leaves the push a text push.
        receive("Morgen 10 % auf Kaffee", "cn", "info", "message", "{kein JSON");
        assertEquals("Morgen 10 % auf Kaffee", latestNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void carrierPushOpensTheFormLoadedFromTheStandIn() throws Exception {
        TestApp.restartIn("de_DE");
        // The carrier login has to come before the push, because a carrier push's form is loaded
        // with that session.
        carrierLogin(Robolectric.buildActivity(MainActivity.class).setup().get(), true);

        // The JSON's notification.headline and notification.subline become the title and the text;
        // action.navigate=form with a contentId routes the tap to PushNotificationActivity.
        receive("Mehr Datenvolumen", "message",
                "{\"notification\":{\"headline\":\"Ihr Tarif\",\"subline\":\"2 GB extra\"},\"action\":{\"navigate\":\"form\",\"contentId\":\"4711\"}}");

        Notification notification = latestNotification();
        assertEquals("Ihr Tarif", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("2 GB extra", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel ID is compared with the fcm_channel_name string, so both must stay the same
        // value.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.fcm_channel_name), notification.getChannelId());
        // A newer carrier push leaves this notification its own content.
        receive("Wartung", "message", "{\"notification\":{\"headline\":\"Wartung\"},\"action\":{\"navigate\":\"form\",\"contentId\":\"4712\"}}");
        // The first notification's tap is replayed after the second push, so the form must still
        // load content 4711, not 4712.
        PushNotificationActivity form = Robolectric.buildActivity(PushNotificationActivity.class, tap(notification)).setup().get();
        // The submit button appears only after the content has loaded, so its presence is the
        // signal that loading is done.
        TestApp.await(() -> submitButton(form) != null);
        List<String> texts = shownTexts(form.getWindow().getDecorView());
        // The push body, which the notification did not show, appears on the form along with the
        // form's labels; the log message shows the full list if anything is missing.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Mehr Datenvolumen", "2 GB extra für 2 EUR im Monat",
                "Ich akzeptiere die AGB. *", "Zahlungspflichtig bestellen", "* Pflichtfelder")));
    }

    @Test
    public void formSubmitNeedsTheRequiredBoxIsStoredAndOpensTheSuccessPage() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        carrierLogin(main, true);
        PushNotificationActivity form = openPushFromPage(main, "4711");
        // Remembers the log length, so only what this test's submit logs is searched.
        int logStart = TestApp.standInLog().length();

        // The first click happens with the required box unchecked: the box gets an error, no
        // dialog opens, and nothing is sent.
        submitButton(form).performClick();
        // get(0) relies on the terms box being the first PushNotificationCheckBox in the view
        // tree's order.
        PushNotificationCheckBox terms = checkBoxes(form).get(0);
        assertEquals("Feld muss ausgewählt werden", terms.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());

        terms.setChecked(true);
        List<View> views = new ArrayList<>();
        collect(form.getWindow().getDecorView(), views);
        // Every EditText gets the same text. The & and + characters check that the comment reaches
        // the log unchanged.
        for (View view : views) {
            if (view instanceof android.widget.EditText) {
                ((android.widget.EditText) view).setText("Ab Montag & bitte 2+2 GB");
            }
        }
        submitButton(form).performClick();
        // The thanks dialog opens only after the submit has been answered, so the test waits for
        // it.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(terms.getError());
        String submitted = TestApp.standInLog().substring(logStart);
        // The log line names the login and content 4711.
        assertTrue(submitted, submitted.contains("CARRIER_FORM_SUBMIT login=" + CARRIER_USER + " content=4711"));
        // The field values follow the login and content ID. newsletter is expected to be true even
        // though this test never checks that box.
        assertTrue(submitted, submitted.contains("acceptTerms=true, newsletter=true, comment=Ab Montag & bitte 2+2 GB}"));
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Vielen Dank! Ihre Bestellung ist eingegangen.", ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());

        // Confirming the dialog must leave the form with RESULT_OK. Idling the looper runs the
        // posted work before the result is handed back.
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        backWithResult(main, form);
        // MainActivity loads FORM_SUCCESS_URL because of the form's result.
        assertEquals(FORM_SUCCESS_URL, shadowOf(TestApp.webView(main)).getLastLoadedUrl());
    }

    @Test
    public void formSubmitThatTheCarrierRefusesShowsTheFailure() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        carrierLogin(main, true);
        PushNotificationActivity form = openPushFromPage(main, "4711");
        checkBoxes(form).get(0).setChecked(true);
        // The carrier session has ended meanwhile: the carrier API answers 401.
        MivevelMobilNetworkManager.getInstance().setSecureToken("abgelaufen");

        // The required box is checked, so this click really sends. The refusal shows
        // tm_push_content_request_failed in a dialog, not as a field error.
        submitButton(form).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(form.getString(R.string.tm_push_content_request_failed),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void formPlaceholderLinkOpensInTheWebShop() throws Exception {
        TestApp.restartIn("de_DE");
        // The controller is kept, not just the activity, so the up intent can be delivered to
        // MainActivity later with newIntent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        carrierLogin(main.get(), true);
        // As a carrier push's tap opens it: not for a result, so it navigates up to MainActivity.
        PushNotificationActivity form = Robolectric.buildActivity(PushNotificationActivity.class,
                PushNotificationActivity.createIntent(main.get(), "4711")).setup().get();
        TestApp.await(() -> submitButton(form) != null);

        // The lookup matches the TextView's whole text exactly; textView throws AssertionError if
        // no view matches.
        TextView terms = textView(form, "Es gelten die AGB und die Datenschutzhinweise.");
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("AGB", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calls the first span's handler directly, without any touch event; that span must cover
        // the word AGB.
        links[0].onClick(terms);

        // The up intent reaches the singleTop MainActivity as a new intent; it is also the form's result.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The result intent is replayed into the existing MainActivity, which then loads the terms
        // page in its web view.
        main.newIntent(shadowOf(form).getResultIntent());
        assertEquals("https://m.mobile-portal.example/agb", shadowOf(TestApp.webView(main.get())).getLastLoadedUrl());
    }

    @Test
    public void formThatTheCarrierDoesNotKnowShowsItsMessage() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        carrierLogin(main, true);

        // 9999 is a content ID the carrier does not know.
        PushNotificationActivity form = Robolectric.buildActivity(PushNotificationActivity.class,
                PushNotificationActivity.createIntent(main, "9999")).setup().get();

        // The failure arrives as a toast, which is polled for because the load finishes later. The
        // form never gets a submit button.
        TestApp.await(() -> "Inhalt nicht gefunden".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(submitButton(form));
    }

    @Test
    public void pushSwitchesRegisterAndUnregisterTheTokenAndTheLastOneOffDeletesIt() throws Exception {
        shopLogin();
        carrierLogin(Robolectric.buildActivity(MainActivity.class).setup().get(), true);
        FragmentProfileBinding profile = profile();
        // Offset into the log, so the subscribe lines are searched only in what these clicks
        // caused.
        int logStart = TestApp.standInLog().length();

        profile.swProfileSettingsPushnotifications.performClick();
        profile.swProfileSettingsPushnotificationsMivevelMobil.performClick();
        // The clicks only queue service intents; runStartedServices runs them.
        runStartedServices();

        // Both the shop and the carrier side must have logged, and FcmRegistrationService must
        // have handled both answers, before the flags below are checked.
        awaitAnswers(() -> TestApp.standInLog().substring(logStart).contains("PUSH_SUBSCRIBE user=anna")
                && TestApp.standInLog().substring(logStart).contains("CARRIER_PUSH_PERMISSION login=" + CARRIER_USER + " allowed=true"),
                FcmRegistrationService.class, "Send token to hunter -->", "Send push status to tobi -->");
        assertTrue(SessionManager.getInstance().isPushEnabled());
        assertTrue(MivevelMobilSessionManager.getInstance().isPushEnabled());
        // The token sent to both sides is the one SessionManager stored.
        String token = SessionManager.getInstance().getPushToken();
        String on = TestApp.standInLog().substring(logStart);
        assertTrue(on, on.contains("PUSH_SUBSCRIBE user=anna push=" + token));
        assertTrue(on, on.contains("CARRIER_PUSH_TOKEN login=" + CARRIER_USER + " push=" + token));

        // Shop push off: carrier push still uses the device's token, so it stays.
        int offStart = TestApp.standInLog().length();
        profile.swProfileSettingsPushnotifications.performClick();
        runStartedServices();
        awaitAnswers(() -> TestApp.standInLog().substring(offStart).contains("PUSH_UNSUBSCRIBE user=anna push=" + token),
                FcmUnregistrationService.class, "FCM unregister hunter -->");
        // With carrier push still on, the instance ID must not be deleted, so the device token
        // stays the same.
        assertFalse(TestApp.logged(FcmUnregistrationService.class, "InstanceId deleted"));
        assertEquals(token, deviceToken());

        // The last push off: the token is deleted.
        profile.swProfileSettingsPushnotificationsMivevelMobil.performClick();
        runStartedServices();
        awaitAnswers(() -> TestApp.standInLog().substring(offStart).contains("CARRIER_PUSH_PERMISSION login=" + CARRIER_USER + " allowed=false"),
                FcmUnregistrationService.class, "FCM unregister tobi -->", "InstanceId deleted");
        assertFalse(SessionManager.getInstance().isPushEnabled());
        assertFalse(MivevelMobilSessionManager.getInstance().isPushEnabled());
        // After the last switch-off the stored token is null. Because the instance ID was deleted,
        // deviceToken now returns a different token.
        assertNull(SessionManager.getInstance().getPushToken());
        assertNotEquals(token, deviceToken());
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void carrierLoginStoresTheCredentialsAndAReloginPostsThem() throws Exception {
        TestApp.restartIn("de_DE");
        carrierLogin(Robolectric.buildActivity(MainActivity.class).setup().get(), true);

        // The carrier password is stored under tmUserPassword. The stored value must be neither
        // empty nor contain the plain password.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE)
                .getString("tmUserPassword", null);
        assertFalse(stored.isEmpty());
        assertFalse(stored.contains(CARRIER_PASSWORD));

        // A later start reads them back through SecurityUtils.
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MivevelMobilSessionManager.getInstance().isLoggedIn());
        // The page asks for a relogin, which posts the stored credentials through the web view.
        TestApp.page(main, "mivevelMobilRelogin");

        PostRecordingWebView web = Shadow.extract(TestApp.webView(main));
        assertEquals("https://m.mobile-portal.example/account", web.postedUrl);
        // The body is form-encoded: the @ in the login becomes %40, followed by the fixed
        // logintype and stayLoggedIn fields.
        assertEquals("user=anna%40mobile.example&pass=netz42&logintype=login&stayLoggedIn=true",
                new String(web.postedData, StandardCharsets.UTF_8));
    }

    @Test
    @Config(shadows = PostRecordingWebView.class)
    public void carrierLoginWithoutPersistOrAfterLogoutKeepsNoCredentials() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With persist false the login succeeds, but no credentials are kept.
        carrierLogin(main, false);
        assertTrue(MivevelMobilSessionManager.getInstance().isLoggedIn());
        assertFalse(MivevelMobilSessionManager.getInstance().hasCredentials());

        carrierLogin(main, true);
        // Logging out clears the login state, the credentials and the network manager's secure
        // token.
        TestApp.page(main, "mivevelMobilLogout");
        assertFalse(MivevelMobilSessionManager.getInstance().isLoggedIn());
        assertFalse(MivevelMobilSessionManager.getInstance().hasCredentials());
        assertNull(MivevelMobilNetworkManager.getInstance().getSecureToken());

        TestApp.page(main, "mivevelMobilRelogin");
        // With nothing stored, a relogin posts nothing, so postedUrl stays null.
        assertNull(((PostRecordingWebView) Shadow.extract(TestApp.webView(main))).postedUrl);
    }

    @Test
    public void carrierPushCannotBeTurnedOnWithoutACarrierLogin() throws Exception {
        TestApp.restartIn("de_DE");
        FragmentProfileBinding profile = profile();

        profile.swProfileSettingsPushnotificationsMivevelMobil.performClick();
        // The click turns carrier push on at once, with no carrier login behind it.
        assertTrue(MivevelMobilSessionManager.getInstance().isPushEnabled());
        runStartedServices();

        // Once the queued services have run, the flag ends up off again; the test polls until it
        // does.
        TestApp.await(() -> !MivevelMobilSessionManager.getInstance().isPushEnabled());
    }

    @Test
    public void linkPushPrefersCategoryThenProductThenTopicAndNeedsABody() throws Exception {
        TestApp.restartIn("de_DE");
        String shop = "https://www.shop.example/shop-de/";

        // With p and t both given, the product page wins over the topic. With t and c, the
        // category page wins.
        receive("Produkt", "p", "55", "t", "66", "cn", "x");
        assertEquals(shop + "p55.html?utm_source=optivo&utm_medium=push%20notifications&utm_campaign=x",
                tap(latestNotification()).getStringExtra(FirebaseInstanceService.URL_FROM_NOTIFICATION));

        receive("Kategorie", "t", "66", "c", "77", "cn", "x");
        assertEquals(shop + "c77.html?utm_source=optivo&utm_medium=push%20notifications&utm_campaign=x",
                tap(latestNotification()).getStringExtra(FirebaseInstanceService.URL_FROM_NOTIFICATION));

        // The count is taken before the push, so an empty body is shown to post no notification at
        // all.
        int shown = notifications().size();
        receive("", "c", "88");
        assertEquals(shown, notifications().size());
    }

    @Test
    public void couponPushReceivedLoggedOutOpensTheCouponAfterALogin() throws Exception {
        TestApp.restartIn("de_DE");
        receive("Ihr Coupon wartet", "dc", "2");
        Intent tap = tap(latestNotification());
        // Logged out, the tap targets MainActivity instead of CouponActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        shopLogin();
        // After a login, MainActivity built from that intent starts CouponActivity for a result
        // and passes coupon ID 2 on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();

        Intent coupon = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("2", coupon.getStringExtra(FirebaseInstanceService.DIGITAL_COUPON_ID_FROM_NOTIFICATION));
    }

    @Test
    public void securityUtilsRoundTripsOnlyWithTheStoredKey() throws Exception {
        TestApp.restart();
        // encrypt must not return the plain text, and decrypt must turn it back into the password.
        String secret = SecurityUtils.encrypt(CARRIER_PASSWORD);

        assertNotEquals(CARRIER_PASSWORD, secret);
        assertEquals(CARRIER_PASSWORD, SecurityUtils.decrypt(secret));
        // encrypt(null) and decrypt("") both give an empty string. A string that encrypt did not
        // produce also decrypts to an empty string, without throwing.
        assertEquals("", SecurityUtils.encrypt(null));
        assertEquals("", SecurityUtils.decrypt(""));
        assertEquals("", SecurityUtils.decrypt("bm9jaCBuaWU="));

        // The key is made from the salt and order stored on the device: without them it is another key.
        RuntimeEnvironment.getApplication().getSharedPreferences("mivevel_shared_preferences", Context.MODE_PRIVATE).edit()
                .remove("signatureSalt").remove("signatureOrder").commit();
        TestApp.restart();
        assertNotEquals(CARRIER_PASSWORD, SecurityUtils.decrypt(secret));
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** Records what a page's relogin posts; the web view under Robolectric sends nothing. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Set by postUrl and left null when nothing is posted; the logout test relies on that
         * null.
         */
        String postedUrl;
        byte[] postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    /**
     * Every shop-login test starts here, so the restart happens here too; the user name and
     * password are fixed.
     */
    private static void shopLogin() throws Exception {
        TestApp.restartIn("de_DE");
        TestApp.logIn("anna", "bohne42");
    }

    /** The carrier page logs in at the carrier and hands the session and credentials to the app. */
    private static void carrierLogin(MainActivity main, boolean persist) throws Exception {
        // carrierPageLogin returns JSON whose simCardID and secToken go to the page's
        // mivevelMobilLogin, together with the credentials and the persist flag.
        JsonObject login = TestApp.carrierPageLogin(CARRIER_USER, CARRIER_PASSWORD);
        TestApp.page(main, "mivevelMobilLogin", login.get("simCardID").getAsString(), login.get("secToken").getAsString(),
                CARRIER_USER, CARRIER_PASSWORD, persist);
    }

    /** A page's openPush, called on the page's script thread. */
    private static PushNotificationActivity openPushFromPage(MainActivity main, String contentId) throws Exception {
        // openPush starts the form for a result. Idling the main looper lets the posted start
        // happen before it is read back.
        TestApp.pageOnScriptThread(main, "openPush", contentId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(contentId, intent.getStringExtra(FirebaseInstanceService.FLAG_NOTIFICATION_ACTION_CONTENTID));
        // The form is built from that same intent and returned once a submit button has appeared.
        PushNotificationActivity form = Robolectric.buildActivity(PushNotificationActivity.class, intent).setup().get();
        TestApp.await(() -> submitButton(form) != null);
        return form;
    }

    /** Hands the form screen's result to MainActivity, which started it. */
    private static void backWithResult(MainActivity main, PushNotificationActivity form) {
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // A fresh PushNotificationActivity intent with a null content ID stands for the started
        // request. The form's own result intent is what MainActivity receives.
        shadowOf(main).receiveResult(PushNotificationActivity.createIntent(main, null), Activity.RESULT_OK, shadowOf(form).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A message as FCM hands it to the service: notification keys, and the data keys as they are. */
    private static void receive(String body, String... data) {
        // A new bundle is built for every message.
        Bundle bundle = new Bundle();
        bundle.putString("from", "123456789012");
        // System.nanoTime makes the message ID differ between calls.
        bundle.putString("google.message_id", "0:" + System.nanoTime());
        // gcm.n. keys form the notification part that RemoteMessage reads as title and body.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Mivevel");
        bundle.putString("gcm.n.body", body);
        // data is read as key, value pairs: receive("x", "c", "1234", "cn", "herbst") puts c=1234
        // and cn=herbst. An odd number of strings makes data[i + 1] run out of bounds.
        for (int i = 0; i < data.length; i += 2) {
            bundle.putString(data[i], data[i + 1]);
        }
        // A new service is set up for each message, and its handler runs directly on the test
        // thread.
        Robolectric.setupService(PhoneFirebaseInstanceService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification the shadow recorded; it is used only to count them.
        return shadowOf(manager).getAllNotifications();
    }

    /** The notification posted last: the one with the highest ID (the service counts them up). */
    private static Notification latestNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification latest = null;
        // Only active notifications are searched.
        for (android.service.notification.StatusBarNotification posted : manager.getActiveNotifications()) {
            if (latest == null || posted.getId() > latest.getId()) {
                latest = posted;
            }
        }
        // If nothing is active, latest stays null and this line throws NullPointerException.
        return latest.getNotification();
    }

    /** A tap on the notification: its pending intent is sent; returns the last intent of its back stack. */
    private static Intent tap(Notification notification) throws Exception {
        // Sending records the pending intent. getSavedIntents returns the whole stack, and its
        // last entry is the screen the tap opens.
        notification.contentIntent.send();
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    private static Intent throughSplash(Intent tap) {
        // Link pushes must open through SplashActivity; the intent SplashActivity starts next is
        // what MainActivity gets.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Runs the (un)registration services the profile switches started, as the system would. */
    @SuppressWarnings("unchecked")
    private static void runStartedServices() throws Exception {
        Intent intent;
        // Loops until no started service is left in the queue, so services started while others
        // run are handled too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
            // startCommand(0, 1) passes flags 0 and start ID 1.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
    }

    /**
     * Waits until the stand-in logged what the condition looks for and the service (by its log tag) has
     * handled each answer named. The switches set the push state before the answers come, so only the
     * service's log tells that an answer has been handled, whatever it said.
     */
    private static void awaitAnswers(Callable<Boolean> logged, Class<?> service, String... answers) throws Exception {
        // Every answer tag must have been logged before the log condition is asked; a missing tag
        // returns false, and the wait goes on.
        TestApp.await(() -> {
            for (String answer : answers) {
                if (!TestApp.logged(service, answer)) {
                    return false;
                }
            }
            return logged.call();
        });
    }

    private static String deviceToken() {
        // The device's current token, compared with the one SessionManager stored.
        return FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
    }

    private static FragmentProfileBinding profile() {
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Drops what the screen started while setting up, so runStartedServices later runs only
        // what the clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The first frame binds the switches, as on a device before the user can touch them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The binding is taken from the fragment's root view.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        return DataBindingUtil.getBinding(fragment.getView());
    }

    private static Button submitButton(PushNotificationActivity form) {
        List<View> views = new ArrayList<>();
        // Only the content container is searched. Check boxes and switches are CompoundButtons and
        // are skipped, so the first plain Button found is the submit button.
        collect(form.findViewById(R.id.ll_notification_content_container), views);
        for (View view : views) {
            if (view instanceof Button && !(view instanceof android.widget.CompoundButton)) {
                return (Button) view;
            }
        }
        // null until the content has loaded; callers poll for a non-null result.
        return null;
    }

    private static List<PushNotificationCheckBox> checkBoxes(PushNotificationActivity form) {
        List<View> views = new ArrayList<>();
        collect(form.getWindow().getDecorView(), views);
        List<PushNotificationCheckBox> boxes = new ArrayList<>();
        for (View view : views) {
            // Boxes come back in the view tree's order, which the index in checkBoxes(form).get(0)
            // depends on.
            if (view instanceof PushNotificationCheckBox) {
                boxes.add((PushNotificationCheckBox) view);
            }
        }
        return boxes;
    }

    private static TextView textView(Activity activity, String text) {
        List<View> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (View view : views) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    private static List<String> shownTexts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        List<String> texts = new ArrayList<>();
        for (View view : views) {
            // isShown leaves out views that are hidden themselves or have a hidden ancestor.
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Depth-first, parent before children; a null root leaves out unchanged.
     */
    private static void collect(View view, List<View> out) {
        if (view == null) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
