/*
 * Robolectric tests for the scanner screen, driven the way a user would reach it. openScanner
 * starts MainActivity once per test, waits for its URL lists and posts the SCANNER event, then
 * builds ScannerActivity from the intent MainActivity started for a result. scan pushes a fake
 * barcode into the processor that the camera preview attached to its detector, type enters an
 * article number, and clickDialog answers the latest dialog. assertShopOpens hands the scanner's
 * result back to MainActivity and checks which page its web view loaded. Each step idles the main
 * looper so that posted work has run before the test asserts.
 */
package de.mivevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import de.mivevel.app.activities.MainActivity;
import de.mivevel.app.activities.ScannerActivity;
import de.mivevel.app.camera.CameraPreview;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.URLManager;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * JUnit creates a new instance for each test, so main starts out null in every test and is set up
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

    /**
     * Holds the MainActivity from the first openScanner call in a test. A second call in the same
     * test reuses it, as the permission test does.
     */
    private MainActivity main;
    /**
     * Keeps the intent that started the current scanner. assertShopOpens hands it to receiveResult
     * so that MainActivity gets the result for the same request it made.
     */
    private Intent scannerIntent;

    @Test
    public void qrCodeWithAShopUrlOpensThatPageInTheShop() throws Exception {
        ScannerActivity scanner = openScanner(true);

        scan(scanner, qrCode("https://www.shop.example/shop-de/kaffee"));

        assertShopOpens(scanner, "https://www.shop.example/shop-de/kaffee");
    }

    @Test
    public void qrCodeOutsideTheWhiteListOrOnTheBlackListAsksBeforeTheBrowser() throws Exception {
        ScannerActivity scanner = openScanner(true);

        scan(scanner, qrCode("https://www.elsewhere.example/page"));
        // The address is not on the white list, so the scanner asks before leaving. Answering
        // positive starts an ACTION_VIEW intent for the scanned link.
        clickDialog(R.string.dialog_external_page_alert_message, DialogInterface.BUTTON_POSITIVE);
        Intent browser = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.elsewhere.example/page", browser.getDataString());

        // A short link whose number is past the int range is no shop page.
        scan(scanner, qrCode("http://q-r.to/mivevel12345678901"));
        clickDialog(R.string.dialog_external_page_alert_message, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://q-r.to/mivevel12345678901", shadowOf(scanner).getNextStartedActivity().getDataString());

        // Scanning went on after the dialog; the black list wins over the white list.
        scan(scanner, qrCode("https://www.shop.example/shop-de/checkout/cart"));
        clickDialog(R.string.dialog_external_page_alert_message, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // The negative button starts nothing and leaves the scanner's result as canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
    }

    @Test
    public void scannedProductCodeOpensItsPageOrSaysItIsNotFound() throws Exception {
        ScannerActivity scanner = openScanner(true);

        // Article 234567 of the EAN is sold in the Swiss shop only.
        scan(scanner, productCode("4000002345678"));
        // The product lookup finishes asynchronously, so the test waits for the not-found dialog
        // to appear. clickDialog resets the shadow dialogs, which is what lets this check start
        // again from null.
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        clickDialog(R.string.dialog_qr_code_scanner_article_not_found_message, DialogInterface.BUTTON_NEUTRAL);

        scan(scanner, productCode("4012345678901"));
        TestApp.await(() -> shadowOf(scanner).getResultCode() == Activity.RESULT_OK);
        // The expected page is the shop's web URL followed by "p", the article number and ".html".
        assertShopOpens(scanner, NetworkManager.getInstance().getWebUrl() + "p567890.html");
    }

    @Test
    public void typedArticleNumberOpensItsPageOrSaysItIsNotFoundAndAnInvalidOneIsRefused() throws Exception {
        ScannerActivity scanner = openScanner(true);
        View input = scanner.findViewById(R.id.ll_scanner_fragment);
        View progress = scanner.findViewById(R.id.pb_scanner_search);

        // Three digits are refused as an invalid article number, and no lookup runs.
        type(scanner, "123");
        clickDialog(R.string.dialog_qr_code_scanner_article_number_not_valid_message, DialogInterface.BUTTON_NEUTRAL);

        type(scanner, "400001");
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null);
        clickDialog(R.string.dialog_qr_code_scanner_article_not_found_message, DialogInterface.BUTTON_NEUTRAL);
        // After the not-found dialog, the search input is shown again and the progress bar is
        // hidden.
        assertEquals(View.VISIBLE, input.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());

        // The spaces are dropped, so "12 34 56" opens the page p123456.html.
        type(scanner, "12 34 56");
        TestApp.await(() -> shadowOf(scanner).getResultCode() == Activity.RESULT_OK);
        assertShopOpens(scanner, NetworkManager.getInstance().getWebUrl() + "p123456.html");
    }

    @Test
    public void withoutCameraPermissionTheScannerAsksAndScansOnceGranted() throws Exception {
        ScannerActivity denied = openScanner(false);
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        ViewGroup preview = denied.findViewById(R.id.camera_preview);
        denied.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        clickDialog(R.string.dialog_camera_permission_message, DialogInterface.BUTTON_NEUTRAL);
        // With the camera denied, no CameraPreview is added to the container, so scan could not
        // find a detector in it.
        assertEquals(0, preview.getChildCount());

        ScannerActivity granted = openScanner(false);
        request = shadowOf(granted).getLastRequestedPermission();
        // The grant has to be in place before onRequestPermissionsResult runs, since the activity
        // can check the permission itself when it builds the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        granted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        scan(granted, qrCode("https://www.shop.example/shop-de/kaffee"));
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
    }

    /** Starts the app in the German shop with its link lists and opens the scanner from the bar's event. */
    private ScannerActivity openScanner(boolean cameraAllowed) throws Exception {
        if (main == null) {
            TestApp.restartIn("de_DE");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until URLManager holds the URL lists, because the white and black lists decide
            // which scanned links open in the shop.
            TestApp.await(() -> URLManager.getInstance().getUrls() != null);
        }
        // Sets the permission before the scanner is built, because the scanner's setup decides
        // whether it asks for the camera.
        if (cameraAllowed) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        EventBus.getDefault().post(new GoToNativeScreenEvent("SCANNER"));
        // Takes the intent that MainActivity started for a result when it handled the event.
        scannerIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Clears MainActivity's remaining started intents so that a later openScanner in the same
        // test reads only the intent from its own event.
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(ScannerActivity.class, scannerIntent).setup().get();
    }

    private static Barcode qrCode(String url) {
        Barcode code = code(Barcode.QR_CODE, Barcode.URL, url);
        // Fills the URL bookmark as well as the raw value, so the link is the same whichever field
        // the scanner reads.
        code.url = new Barcode.UrlBookmark("", url);
        return code;
    }

    private static Barcode productCode(String ean) {
        return code(Barcode.EAN_13, Barcode.PRODUCT, ean);
    }

    private static Barcode code(int format, int valueFormat, String value) {
        Barcode code = new Barcode();
        code.format = format;
        code.valueFormat = valueFormat;
        code.rawValue = value;
        code.displayValue = value;
        return code;
    }

    /**
     * Hands the code to the processor the preview set on its barcode detector, on a thread of its
     * own as the detector does (its native part can't run here).
     */
    @SuppressWarnings("unchecked")
    private static void scan(ScannerActivity scanner, Barcode code) throws Exception {
        CameraPreview camera = (CameraPreview) ((ViewGroup) scanner.findViewById(R.id.camera_preview)).getChildAt(0);
        // The detector is private to CameraPreview, so reflection is the only way to reach it.
        Field detectorField = CameraPreview.class.getDeclaredField("detector");
        detectorField.setAccessible(true);
        Detector<Barcode> detector = (Detector<Barcode>) detectorField.get(camera);
        Detector.Processor<Barcode> processor = null;
        // The processor is found by its field type rather than by its name: the test takes
        // whichever field of Detector is declared as a Processor.
        for (Field field : Detector.class.getDeclaredFields()) {
            if (field.getType() == Detector.Processor.class) {
                field.setAccessible(true);
                processor = (Detector.Processor<Barcode>) field.get(detector);
            }
        }
        SparseArray<Barcode> items = new SparseArray<>();
        // The key is only there to hold the single code in the SparseArray. Its hash value has no
        // other meaning.
        items.put(code.displayValue.hashCode(), code);
        Detector.Detections<Barcode> detections = new Detector.Detections<>(items, new Frame.Metadata(), true);
        Detector.Processor<Barcode> target = processor;
        // The detections are delivered from a separate thread, as a real detector would deliver
        // them. join waits for receiveDetections to return, and the idle then runs whatever it
        // posted to the main looper.
        Thread detectorThread = new Thread(() -> target.receiveDetections(detections));
        detectorThread.start();
        detectorThread.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Puts the number into the search field and clicks the second child of the search row, which
     * is the button that starts the search.
     */
    private static void type(ScannerActivity scanner, String articleNumber) {
        ((TextView) scanner.findViewById(R.id.et_scanner_search)).setText(articleNumber);
        ((ViewGroup) scanner.findViewById(R.id.ll_scanner_search)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickDialog(int message, int button) {
        // Fails with a ClassCastException or a NullPointerException when no AppCompat dialog is
        // showing.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Checks the message text so that the test knows which dialog it is answering before it
        // clicks.
        assertEquals(RuntimeEnvironment.getApplication().getString(message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        // Idles so that the button's click handler and the dismissal run, and only then checks
        // that the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Resetting clears the latest dialog, so a later getLatestDialog() != null check waits for
        // a new dialog rather than passing on this one.
        ShadowDialog.reset();
    }

    /** The scanner hands the page back as its result; MainActivity opens it in the shop's web view. */
    private void assertShopOpens(ScannerActivity scanner, String url) {
        ShadowActivity shadow = shadowOf(scanner);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Delivers the scanner's result code and intent to MainActivity as the result of the
        // request made with scannerIntent. The idle then lets MainActivity load the page in its
        // web view.
        shadowOf(main).receiveResult(scannerIntent, shadow.getResultCode(), shadow.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = main.findViewById(R.id.wv_main);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
