/*
 * Tests the profile screen end to end: login and register entries, the customer's data, the push
 * and news center switches, logout, and profile pictures picked from the gallery or taken with the
 * camera, cropped, uploaded and shown. Tests log in by posting the login form to the server with
 * OkHttp and posting LoginSuccessEvent, then read the results through data binding,
 * SessionManager, ProfileManager and the server's log. Bitmaps run on native graphics so sizes and
 * pixels are real; the two shadows at the end serve the gallery image from the content resolver
 * and hold on to the camera's JPEG callback. The helpers tap through the picture menu, the area
 * selection and started services in the order the screens require.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.mivevel.app.activities.CoffeeStampCardActivity;
import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.ProfileActivity;
import de.mivevel.app.databinding.FragmentImageAreaSelectionBinding;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.databinding.FragmentProfileCameraBinding;
import de.mivevel.app.fcm.FcmPhoneRegistrationService;
import de.mivevel.app.fcm.FcmPhoneUnregistrationService;
import de.mivevel.app.fragments.CoffeeStampInformationFragment;
import de.mivevel.app.fragments.ImageAreaSelectionFragment;
import de.mivevel.app.fragments.ProfileCameraFragment;
import de.mivevel.app.fragments.ProfileFragment;
import de.mivevel.app.fragments.ServerSelectionFragment;
import de.mivevel.app.fragments.ShopSelectionFragment;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.data.models.AppLoginResult;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.LoginSuccessEvent;
import de.mivevel.core.events.ServerSettingEvent;
import de.mivevel.core.fcm.FcmRegistrationService;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TCHCookieManager;
import de.mivevel.core.utils.ImageUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The profile screen against the running stand-in. Bitmaps are real (native graphics); the gallery's
 * MediaStore read and the camera's shutter are replaced by the two shadows at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ProfileTest.GalleryRead.class, ProfileTest.Shutter.class})
public class ProfileTest {

    // ---- what the profile screen does --------------------------------------------------------

    @Test
    public void loggedOutTheProfileOffersLoginAndRegisterWhosePagesMainActivityOpens() throws Exception {
        // Logged out: the PROFILE event is handled without any account data.
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The same flow runs twice, once per button; each round starts a new profile screen from
        // the shop.
        for (String page : new String[]{"login", "register"}) {
            EventBus.getDefault().post(new GoToNativeScreenEvent("PROFILE"));
            // The shop starts the profile for a result; that result later tells the shop which
            // page to load.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, started.intent).setup().get();
            FragmentProfileBinding binding = binding(profile);
            assertEquals(View.VISIBLE, binding.rlProfileLoggedOut.getRoot().getVisibility());
            assertEquals(View.GONE, binding.rlProfileLoggedIn.getRoot().getVisibility());
            assertEquals(View.GONE, binding.btnProfileLogout.getVisibility());

            (page.equals("login") ? binding.rlProfileLoggedOut.btnProfileSelectLogin
                    : binding.rlProfileLoggedOut.btnProfileSelectRegister).performClick();

            // The button finishes the profile with RESULT_OK and an Intent that names the page.
            assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
            // Hands the profile's result to the shop by hand, with the Intent it was started with,
            // since Robolectric does not deliver it across activities.
            shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
            idle();
            WebView webView = main.findViewById(R.id.wv_main);
            // The page name doubles as the path under the web URL, so the shop loads webUrl +
            // "login" or webUrl + "register".
            assertEquals(NetworkManager.getInstance().getWebUrl() + page, shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void loggedInTheProfileShowsNameCustomerNumberAndBalance() throws Exception {
        TestApp.restartIn("de_DE");
        // With cookies, so the profile has the single sign-on cookie the screen may need.
        logIn(true);

        FragmentProfileBinding binding = binding(Robolectric.buildActivity(ProfileActivity.class).setup().get());

        assertEquals(View.GONE, binding.rlProfileLoggedOut.getRoot().getVisibility());
        assertEquals(View.VISIBLE, binding.btnProfileLogout.getVisibility());
        // Only visible texts count, so data in hidden views does not pass the test.
        List<String> shown = visibleTexts(binding.rlProfileLoggedIn.getRoot());
        assertTrue(shown.toString(), shown.contains("Anna Berger"));
        assertTrue(shown.toString(), shown.contains("100001"));
        // The balance is shown with two decimals and the euro sign.
        assertTrue(shown.toString(), shown.contains("12.50 €"));
    }

    @Test
    public void thePushSwitchSubscribesAndUnsubscribesTheTokenAtTheStandIn() throws Exception {
        TestApp.restartIn("de_DE");
        logIn(true);
        FragmentProfileBinding binding = binding(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        // Push starts off after a fresh restart.
        assertFalse(binding.swProfileSettingsPushnotifications.isChecked());

        binding.swProfileSettingsPushnotifications.performClick();
        // The click only starts the registration service; Robolectric runs no services, so the
        // test runs it here.
        runService(FcmPhoneRegistrationService.class);
        // The switch turns push on before the stand-in answers: the answer must be in before the switch goes off.
        TestApp.await(() -> TestApp.logged(FcmRegistrationService.class, "Send token to hunter -->")
                && SessionManager.getInstance().isPushEnabled() && SessionManager.getInstance().getPushToken() != null);
        // Read only after the wait, since the token is set by the service's work.
        String push = SessionManager.getInstance().getPushToken();
        // The server logs the subscription with user and token; the test finds it as a substring.
        assertTrue(TestApp.standInLog().contains("PUSH_SUBSCRIBE user=anna push=" + push));

        binding.swProfileSettingsPushnotifications.performClick();
        // Turning the switch off starts the unregistration service, which this test runs too.
        runService(FcmPhoneUnregistrationService.class);
        TestApp.await(() -> SessionManager.getInstance().getPushToken() == null);
        assertFalse(SessionManager.getInstance().isPushEnabled());
        // The unsubscription uses the same token that was subscribed.
        assertTrue(TestApp.standInLog().contains("PUSH_UNSUBSCRIBE user=anna push=" + push));
    }

    @Test
    public void theNewsCenterSwitchIsStored() throws Exception {
        TestApp.restartIn("de_DE");
        FragmentProfileBinding binding = binding(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        // The news center is on by default, even without a login.
        assertTrue(binding.swProfileSettingsNewscenter.isChecked());

        binding.swProfileSettingsNewscenter.performClick();

        // The restart shows that the switch is stored, not just held in memory.
        TestApp.restartIn("de_DE");
        assertFalse(NewsManager.getInstance().isNewscenterEnabled());
        assertFalse(binding(Robolectric.buildActivity(ProfileActivity.class).setup().get()).swProfileSettingsNewscenter.isChecked());
    }

    @Test
    public void logoutEndsTheTokenAtTheStandInShowsTheLoggedOutStateAndSubscribesPushAgain() throws Exception {
        TestApp.restartIn("de_DE");
        logIn(true);
        // Taken before logout, because logout ends this token and the log is checked for it.
        String token = SessionManager.getInstance().getAppToken();
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        binding(activity).swProfileSettingsPushnotifications.performClick();
        runService(FcmPhoneRegistrationService.class);
        TestApp.await(() -> TestApp.logged(FcmRegistrationService.class, "Send token to hunter -->"));
        String push = SessionManager.getInstance().getPushToken();
        // A second cookie for the web URL; it must survive the logout, which drops only the app
        // token cookie.
        android.webkit.CookieManager.getInstance().setCookie(NetworkManager.getInstance().getWebUrl(), "basket=id=7==");

        // Logout runs asynchronously: the session flag is awaited below, then idle runs what the
        // answer posted.
        binding(activity).btnProfileLogout.performClick();

        TestApp.await(() -> !SessionManager.getInstance().isLoggedIn());
        idle();
        // The server logs the logout with the app token taken before.
        assertTrue(TestApp.standInLog().contains("LOGOUT user=anna token=" + token));
        // With the profile in front, the token is unsubscribed and subscribed again as logged out.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        runService(FcmPhoneRegistrationService.class);
        // Subscribed again as a logged-out user, which the server logs with user "-", with the
        // same push token.
        TestApp.await(() -> TestApp.standInLog().contains("PUSH_SUBSCRIBE user=- push=" + push));
        assertTrue(TestApp.standInLog().contains("PUSH_UNSUBSCRIBE user=anna push=" + push));
        FragmentProfileBinding binding = binding(activity);
        assertEquals(View.VISIBLE, binding.rlProfileLoggedOut.getRoot().getVisibility());
        assertEquals(View.GONE, binding.rlProfileLoggedIn.getRoot().getVisibility());
        // The progress overlay is hidden once the logout completes.
        assertEquals(View.GONE, binding.flProgressContainer.getVisibility());
        // The logout removes the app token cookie and keeps the others whole.
        String cookies = android.webkit.CookieManager.getInstance().getCookie(NetworkManager.getInstance().getWebUrl());
        // The whole basket value, with its equals signs, survives, while App-Token is gone.
        assertTrue(cookies, cookies.contains("basket=id=7==") && !cookies.contains("App-Token"));
    }

    @Test
    public void aGalleryImageTooSmallToCropIsRefusedWithItsDialog() throws Exception {
        TestApp.restartIn("de_DE");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // 2x1 pixels: the crop window covers no whole pixel, so the uncropped image is checked.
        pickFromGallery(activity, image(2, 1, Bitmap.CompressFormat.PNG));
        // Selecting the area checks the size before anything is stored.
        selectArea(activity);

        assertEquals(activity.getString(R.string.dialog_community_image_to_small_message), dialogMessage());
        // Nothing becomes the pending picture from a refused image.
        assertNull(ProfileManager.getInstance().getTempProfileImage());
        // The area selection stays open so another image can be chosen.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ImageAreaSelectionFragment.TAG));
    }

    @Test
    public void aFittingGalleryImageIsCroppedUploadedToTheStandInAndShown() throws Exception {
        TestApp.restartIn("de_DE");
        logIn(true);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // Logged in with cookies, the picture is uploaded and not only kept on the device.
        String uploaded = uploadPicture(activity);

        // 600x400 fits the 320x470 screen as 320x213; the centred crop window takes 80 % of 213.
        assertTrue(uploaded, uploaded.contains("PICTURE_UPLOAD user=anna"));
        // The server serves the stored picture at the URL communityPictureUrl returns; decoding it
        // shows the size the server keeps.
        Bitmap stored = BitmapFactory.decodeStream(new OkHttpClient().newCall(
                new Request.Builder().url(communityPictureUrl()).build()).execute().body().byteStream());
        // The stand-in keeps the crop itself (its edges rounded to whole pixels), the app shows it circled.
        assertEquals(170, stored.getWidth(), 1);
        assertEquals(170, stored.getHeight(), 1);
        Bitmap shown = ((BitmapDrawable) binding(activity).ivProfileImage.getDrawable()).getBitmap();
        // The shown bitmap is exactly 170 pixels, the crop circled without resizing.
        assertEquals(170, shown.getWidth());
        assertEquals(170, shown.getHeight());
        // The centre of a blue image must stay blue inside the circle; the thresholds allow for
        // compression and scaling.
        int centre = shown.getPixel(85, 85);
        assertTrue(Integer.toHexString(centre), Color.blue(centre) > 240 && Color.red(centre) < 16 && Color.green(centre) < 16);
        // After a successful upload no pending picture remains.
        assertNull(ProfileManager.getInstance().getTempProfileImage());
    }

    @Test
    public void deleteRemovesThePictureAtTheStandIn() throws Exception {
        TestApp.restartIn("de_DE");
        logIn(true);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        uploadPicture(activity);
        // Log length before the delete, so only new entries are searched.
        int before = TestApp.standInLog().length();

        pictureMenu(activity, R.id.profile_picture_delete);

        TestApp.await(() -> TestApp.standInLog().substring(before).contains("PICTURE_DELETE user=anna"));
        idle();
        // The server's answer for the profile has an empty picture address.
        assertEquals("", communityPictureUrl());
        assertNull(ProfileManager.getInstance().getProfileImage());
        Bitmap shown = ((BitmapDrawable) binding(activity).ivProfileImage.getDrawable()).getBitmap();
        // Pixel comparison with the app's default profile drawable: the image goes back to the
        // placeholder.
        assertTrue(shown.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.profile)));
    }

    @Test
    public void aCommunityProfileThePageSendsWithoutAPictureRemovesThePictureAtTheStandIn() throws Exception {
        TestApp.restartIn("de_DE");
        logIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // First a profile with an empty picture and one hash, so the app holds a known earlier
        // state.
        TestApp.page(main, "communityDataResult", "{\"Community-Profile-Picure\": \"\", \"Community-Hash\": \"h1\"}");
        // Measured after the first call, so a delete that call causes is not counted.
        int before = TestApp.standInLog().length();

        // A profile without a picture: the page leaves the field out.
        TestApp.page(main, "communityDataResult", "{\"Community-Hash\": \"h2\"}");

        // The profile without the picture field at all removes the picture too, not only an empty
        // one.
        TestApp.await(() -> TestApp.standInLog().substring(before).contains("PICTURE_DELETE user=anna"));
    }

    @Test
    public void aPhotoTakenThroughTheCameraScreenBecomesThePendingPicture() throws Exception {
        TestApp.restartIn("de_DE");
        // With the camera permission granted, takePicture opens the camera screen directly without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // The profile listener's entry to the camera screen (no menu item of the app calls it).
        profileFragment(activity).takePicture();
        idle();
        ProfileCameraFragment camera = (ProfileCameraFragment) activity.getSupportFragmentManager().findFragmentByTag(ProfileCameraFragment.TAG);
        // The camera screen's views come from its data binding, like the profile's.
        FragmentProfileCameraBinding cameraBinding = DataBindingUtil.getBinding(camera.getView());
        // The system creates the preview's surface; the camera opens then.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(cameraBinding.cameraPreview.getChildAt(0))).getFakeSurfaceHolder();
        // A copy of the callbacks is iterated, so a callback that changes the holder's list does
        // not break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Cleared first, so a callback kept from an earlier test cannot stand in for this one.
        Shutter.jpeg = null;
        cameraBinding.btnCameraTakePicture.performClick();
        // The shutter stored the JPEG callback; calling it with encoded bytes plays the camera's
        // answer.
        Shutter.jpeg.onPictureTaken(image(640, 480, Bitmap.CompressFormat.JPEG), null);
        idle();

        Bitmap pending = ProfileManager.getInstance().getTempProfileImage();
        assertNotNull(pending);
        // Square, and with a transparent corner: the pending picture is already cut to a circle.
        assertEquals(pending.getWidth(), pending.getHeight());
        assertEquals(Color.TRANSPARENT, pending.getPixel(0, 0));
        // After the photo the camera screen gives way to the profile again.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof ProfileFragment);
    }

    @Test
    public void theShopRowOpensTheShopSelectionAndTheServerSettingTheServerSelection() throws Exception {
        TestApp.restartIn("de_DE");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // The shop row opens the shop selection in the same fragment container.
        binding(activity).rlProfileShopSelectionInside.performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof ShopSelectionFragment);

        // The server setting is opened by an event on the default EventBus, not by a view of the
        // profile.
        EventBus.getDefault().post(new ServerSettingEvent());
        idle();
        assertTrue(shownFragment(activity) instanceof ServerSelectionFragment);
    }

    @Test
    public void theProfileEntriesAndTheCoffeeStampInformationShowTheirLayoutsTexts() throws Exception {
        TestApp.restartIn("de_DE");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop runs, but logged out, so the profile shows only the login and register texts,
        // in this order.
        FragmentProfileBinding loggedOut = binding(Robolectric.buildActivity(ProfileActivity.class).setup().get());
        assertEquals(Arrays.asList("Bereits Kunde?", "Melden Sie sich an, um Ihre Coupons, Ihre Kundenkarte und Ihre Nachrichten zu sehen.",
                "Anmelden", "Neu hier?", "Legen Sie kostenlos ein Kundenkonto an.", "Registrieren"),
                visibleTexts(loggedOut.rlProfileLoggedOut.getRoot()));

        // Ben has no card (his coffee stamp tile shows the information) and no community profile.
        TestApp.logIn("ben", "filter42");
        // Both the card answer and the customer number must be in before the logged-in profile is
        // read.
        TestApp.await(() -> PrivatCardManager.getInstance().getPrivatCard() != null
                && !ProfileManager.getInstance().getCustomerNumber().isEmpty());
        List<String> loggedIn = visibleTexts(binding(Robolectric.buildActivity(ProfileActivity.class).setup().get()).getRoot());
        // containsAll, since the logged-in view has more texts than these labels.
        assertTrue(loggedIn.toString(), loggedIn.containsAll(Arrays.asList("Kundennummer:", "Mein Konto", "Nachrichtencenter",
                "Push-Mitteilungen", "Abmelden")));

        // This account has no card, so the coffee stamp tile opens the information fragment.
        CoffeeStampCardActivity coffee = Robolectric.buildActivity(CoffeeStampCardActivity.class,
                TestApp.openTile(main, "COFFEESTAMPCARD")).setup().get();
        assertEquals(Arrays.asList("Für jeden Kaffee ein Stempel", "Für 10 Stempel gibt es einen Kaffee gratis.",
                "Stempel sammeln Sie mit Ihrer Kundenkarte.", "Jetzt registrieren"), visibleTexts(coffee.getSupportFragmentManager()
                .findFragmentByTag(CoffeeStampInformationFragment.TAG).getView()));
    }

    // ---- the rules these rest on -------------------------------------------------------------

    @Test
    @Config(qualifiers = "w1200dp-h1200dp-xxhdpi")
    public void cropsOutsideTheSizeLimitsAreScaledToTheNearestLimit() throws Exception {
        // Logged out the picture is kept on the device only, so its size can be read back. The
        // screen (3600x3600 pixels) leaves both images unresized: their crops are 80x80 and 2400x2400.
        TestApp.restartIn("de_DE");
        // 3600 pixels wide at xxhdpi leaves both images unresized, so only the crop limits shape
        // the result.
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        pickFromGallery(activity, image(100, 100, Bitmap.CompressFormat.PNG));
        selectArea(activity);
        // The 80x80 crop is below the lower limit and is scaled up to 160.
        assertEquals(160, ProfileManager.getInstance().getProfileImage().getWidth());
        assertEquals(160, ProfileManager.getInstance().getProfileImage().getHeight());

        pickFromGallery(activity, image(3000, 3000, Bitmap.CompressFormat.JPEG));
        selectArea(activity);
        // The 2400x2400 crop is above the upper limit and is scaled down to 2000.
        assertEquals(2000, ProfileManager.getInstance().getProfileImage().getWidth());
        assertEquals(2000, ProfileManager.getInstance().getProfileImage().getHeight());
        // No dialog: the size limits are met by scaling, not by refusing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUploadTheCommunityRefusesShowsTheFailureDialogAndStoresNothing() throws Exception {
        TestApp.restartIn("de_DE");
        // Without the page's single sign-on cookie the community API refuses the upload.
        logIn(false);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        pickFromGallery(activity, image(600, 400, Bitmap.CompressFormat.PNG));
        selectArea(activity);
        // The failure shows only after the upload answer, so the progress overlay is hidden and
        // the failure dialog is the latest one showing.
        TestApp.await(() -> !binding(activity).flProgressContainer.isShown()
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && activity.getString(R.string.dialog_profile_image_update_failed_message).equals(dialogMessage()));

        // A refused upload stores neither the picture nor a pending one.
        assertNull(ProfileManager.getInstance().getProfileImage());
        assertNull(ProfileManager.getInstance().getTempProfileImage());
    }

    @Test
    public void withoutCameraPermissionTheCameraStaysClosedAndADeniedRequestIsExplained() throws Exception {
        TestApp.restartIn("de_DE");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        // No camera permission is granted here, so the call asks for it instead of opening the
        // camera.
        profileFragment(activity).takePicture();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Denial is delivered by hand with the request's own code and permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        idle();

        // No camera screen was added after the denial.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ProfileCameraFragment.TAG));
        assertEquals(activity.getString(R.string.dialog_camera_permission_message), dialogMessage());
    }

    @Test
    public void imageUtilsCutTheCentredSquareAndCircle() {
        // 300x200: a red 50-pixel band on either side of a blue middle.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Red everywhere first; the loop then paints columns 50 to 249 blue.
        bitmap.eraseColor(Color.RED);
        for (int x = 50; x < 250; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }

        // The centred 200x200 square takes columns 50 to 249, the blue part, so both corners are
        // blue.
        Bitmap square = ImageUtils.getSquareCroppedBitmap(bitmap);
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        assertEquals(Color.BLUE, square.getPixel(0, 0));
        assertEquals(Color.BLUE, square.getPixel(199, 199));

        // The circle crop works on the same centred square.
        Bitmap circle = ImageUtils.getCircleCroppedBitmap(bitmap);
        assertEquals(200, circle.getWidth());
        assertEquals(200, circle.getHeight());
        // Pixel (2, 2) lies outside the inscribed circle, so it is transparent.
        assertEquals(Color.TRANSPARENT, circle.getPixel(2, 2));
        // (1, 100) is on the left edge at mid-height, inside the circle, and (100, 100) is its
        // centre.
        assertEquals(Color.BLUE, circle.getPixel(1, 100));
        assertEquals(Color.BLUE, circle.getPixel(100, 100));
    }

    @Test
    public void resizeShrinksToTheScreenKeepingTheAspectAndLeavesFittingImages() {
        // The default screen is 320x470 pixels.
        android.content.Context context = RuntimeEnvironment.getApplication();
        // 4000x3000 scaled by 320/4000 gives 320x240, width-limited.
        Bitmap wide = ImageUtils.resizeBitmap(context, Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888));
        assertEquals(320, wide.getWidth());
        assertEquals(240, wide.getHeight());
        // 300x940 scaled by 470/940 gives 150x470, height-limited.
        Bitmap tall = ImageUtils.resizeBitmap(context, Bitmap.createBitmap(300, 940, Bitmap.Config.ARGB_8888));
        assertEquals(150, tall.getWidth());
        assertEquals(470, tall.getHeight());
        Bitmap fitting = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        // A bitmap that already fits comes back as the same object, not a copy.
        assertSame(fitting, ImageUtils.resizeBitmap(context, fitting));
    }

    // ---- helpers -----------------------------------------------------------------------------

    /**
     * The page's login in the WebView, handed to the app as loginOccurred does; with cookies, the
     * WebView keeps the stand-in's cookies (app token, single sign-on) for the shop's pages.
     */
    private static void logIn(boolean withCookies) throws Exception {
        String webUrl = NetworkManager.getInstance().getWebUrl();
        // The form the page sends to ext/appLogin, sent with OkHttp outside the WebView.
        Request request = new Request.Builder().url(webUrl + "ext/appLogin")
                .post(new FormBody.Builder().add("username", "anna").add("password", "bohne42").build()).build();
        String body;
        // The body is read inside try-with-resources, because the response body can no longer be
        // read once closed.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (withCookies) {
                for (String cookie : response.headers("Set-Cookie")) {
                    // Each Set-Cookie header is copied into the WebView's cookie store;
                    // withCookies false leaves out the single sign-on cookie the community API
                    // needs.
                    CookieManager.getInstance().setCookie(webUrl, cookie);
                }
            }
            body = response.body().string();
        }
        // Posting the login event hands the parsed answer to the app as a page login would.
        EventBus.getDefault().post(new LoginSuccessEvent(new Gson().fromJson(body, AppLoginResult.class)));
        // Returns only once the profile's customer number is loaded.
        TestApp.await(() -> !ProfileManager.getInstance().getCustomerNumber().isEmpty());
    }

    /** The community's answer for the logged-in customer: the address of the stored picture, "" without one. */
    private static String communityPictureUrl() throws Exception {
        // The community user endpoint is addressed with the single sign-on token that
        // TCHCookieManager holds.
        String url = NetworkManager.getInstance().getCommunityUrl() + "api/1.0/modules/mivevel/user?DE_single_sign_on="
                + TCHCookieManager.getInstance().getSingleSignOnToken();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The Community-Profile-Picure field, by that name, must be present in the answer.
            return new Gson().fromJson(response.body().string(), JsonObject.class).get("Community-Profile-Picure").getAsString();
        }
    }

    /** Picks a 600x400 image, selects its area and waits for the upload; returns the stand-in's new log. */
    private static String uploadPicture(ProfileActivity activity) throws Exception {
        // Log length before, so the returned part holds only this upload's entries.
        int before = TestApp.standInLog().length();
        pickFromGallery(activity, image(600, 400, Bitmap.CompressFormat.PNG));
        selectArea(activity);
        // Both a stored picture and a hidden progress overlay mark the upload as finished.
        TestApp.await(() -> ProfileManager.getInstance().getProfileImage() != null && !binding(activity).flProgressContainer.isShown());
        return TestApp.standInLog().substring(before);
    }

    /** The picture menu of the profile image, and the gallery answering its pick with the image. */
    private static void pickFromGallery(ProfileActivity activity, byte[] image) throws Exception {
        // Choosing select in the picture menu starts the gallery pick for a result.
        pictureMenu(activity, R.id.profile_picture_select);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The byte count goes into the URI, so images of different sizes get different URIs.
        Uri uri = Uri.parse("content://media/external/images/media/" + image.length);
        // The content resolver serves the image bytes for that URI; GalleryRead decodes them.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        // Delivers the pick's result with the URI, as the gallery would answer.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
    }

    /** Taps the profile image, dismisses the community notice if it comes, and picks the menu item. */
    private static void pictureMenu(ProfileActivity activity, int item) {
        binding(activity).ivProfileImageEdit.performClick();
        // getLatestDialog can return an older dialog, so it is dismissed only while showing.
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            notice.dismiss();
        }
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's click listener with the item directly, without showing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    private static void selectArea(ProfileActivity activity) {
        // The area selection is found by its tag once the pick has opened it.
        Fragment area = activity.getSupportFragmentManager().findFragmentByTag(ImageAreaSelectionFragment.TAG);
        FragmentImageAreaSelectionBinding areaBinding = DataBindingUtil.getBinding(area.getView());
        // The select button runs the crop, size check and storage or upload.
        areaBinding.btnSelectImageArea.performClick();
        idle();
    }

    private static void runService(Class<? extends android.app.IntentService> type) {
        // getNextStartedService consumes the Intent, so each call takes the next started service.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The service must be started with gcmTarget set to MIVEVEL.
        assertEquals("MIVEVEL", intent.getStringExtra("gcmTarget"));
        // Runs the service's handleIntent synchronously on the test thread.
        Robolectric.buildIntentService(type, intent).create().handleIntent();
    }

    private static byte[] image(int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid blue, so centre pixels can be checked after crop and circle.
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100; PNG ignores it, JPEG keeps the blue close.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    private static String dialogMessage() {
        // The latest dialog is read; one without android.R.id.message fails with a null pointer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    private static Fragment shownFragment(ProfileActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
    }

    private static ProfileFragment profileFragment(ProfileActivity activity) {
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
    }

    private static FragmentProfileBinding binding(ProfileActivity activity) {
        return DataBindingUtil.getBinding(profileFragment(activity).getView());
    }

    // Depth first in child order; INVISIBLE and GONE views are skipped with their whole subtrees.
    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and switches are TextViews too and count with their label.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static void idle() {
        // Runs only tasks already posted to the main looper, without waiting for background
        // threads as TestApp.await does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric's MediaStore answers every image with a blank 100x100 bitmap; this reads the image
     * the content resolver serves, as the framework's getBitmap does.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class GalleryRead {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // The stream is closed after decoding; decodeStream returns null for bytes it cannot
            // decode.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** The camera device: Robolectric's camera answers a picture with no bytes; this keeps the callback for the test. */
    @Implements(Camera.class)
    public static class Shutter extends ShadowCamera {
        /**
         * Static, so a callback recorded by one Camera instance is the one the test reads; tests
         * clear it before use.
         */
        static Camera.PictureCallback jpeg;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback is kept; shutter and raw are ignored, so no picture arrives
            // until the test calls onPictureTaken.
            Shutter.jpeg = jpeg;
        }
    }
}
