/*
 * Runs the scanner screen. It fills the bound camera container with a live preview, a corner
 * overlay and a help text, then reacts to a barcode event from the EventBus or to an article
 * number typed into the search field. Product lookups send an availability request whose callbacks
 * land in onResponse or onFailure, while QR links either go back to the calling activity or ask
 * the listener to confirm an external page. Call init before addCameraPreview, and
 * addCameraPreview before startScanning, because each one reads the field the previous one sets.
 */
package de.mivevel.app.fragments.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.app.NavUtils;
import androidx.databinding.DataBindingUtil;

import de.mivevel.app.R;
import de.mivevel.app.camera.CameraPreview;
import de.mivevel.app.databinding.FragmentScannerBinding;
import de.mivevel.app.views.CameraOverlay;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.models.ProductAvailabilityResult;
import de.mivevel.core.events.BarcodeScannedEvent;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The object is also the Retrofit callback for every availability request it starts, so scanned
 * codes and typed numbers share one result path.
 */
public class ScannerFragmentViewModel implements View.OnClickListener, Callback<ProductAvailabilityResult> {
    private final static String TAG = "ScannerFragmentViewModel";

    private final Context mContext;
    private final Activity mActivity;
    private final ScannerListener listener;
    private FragmentScannerBinding binding;
    /**
     * Stays null until addCameraPreview runs. onBarcodeScannedEvent can only fire after
     * startScanning has registered the bus, and that happens only once this field is set.
     */
    private CameraPreview mCameraPreview;

    public interface ScannerListener {
        void showInfoDialog(@StringRes int title, @StringRes int message);
        void showLinkDialog(@StringRes int title, @StringRes int message, String url);
        void hideKeyboard();
    }

    public ScannerFragmentViewModel(ScannerListener listener, Context context, Activity activity) {
        this.mActivity = activity;
        this.mContext = context;
        this.listener = listener;
    }

    public void init(View view) {
        // getBinding returns the binding already attached to the inflated view, so the layout must
        // have been inflated with data binding. setHandler routes the layout's clicks to onClick.
        binding = DataBindingUtil.getBinding(view);
        binding.setHandler(this);
    }

    public void addCameraPreview() {
        // CameraPreview Instanz erstellen
        mCameraPreview = new CameraPreview(mContext, true, true);

        // Camera Overlay Instanz erstellen
        CameraOverlay overlay = new CameraOverlay(mContext);

        // Hilfe-Text TextView setzen
        final TextView tvInfo = new TextView(mContext);
        tvInfo.setBackgroundColor(Color.TRANSPARENT);
        tvInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvInfo.setTextColor(Color.WHITE);
        tvInfo.setText(mContext.getString(R.string.qr_code_scanner_placement_info_text));
        tvInfo.setGravity(Gravity.CENTER_VERTICAL);
        tvInfo.setPadding(32, 0, 32, 0);

        // Children are added in this order, so the overlay draws over the preview and the help
        // text over both.
        binding.cameraPreview.addView(mCameraPreview);
        binding.cameraPreview.addView(overlay);
        binding.cameraPreview.addView(tvInfo);


        // Höhe des Hilfetexts nach dem Layout relativ zur Kamera-Vorschau setzen
        tvInfo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once so the height is set only on the first layout
                // pass; setLayoutParams triggers another layout that would otherwise call it
                // again.
                tvInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvInfo.getLayoutParams();
                if (layoutParams != null) {
                    // The help text takes 17.5% of the preview's height, truncated by the cast: a
                    // 1000 px preview gives 175 px.
                    layoutParams.height = (int) (mCameraPreview.getHeight() * 0.175);
                    tvInfo.setLayoutParams(layoutParams);
                }

            }
        });

    }

    /**
     * Swaps the search form for the progress bar. hideLoadingBar reverses this and is called by
     * both callbacks when no product page opens.
     */
    public void showLoadingBar() {
        binding.pbScannerSearch.setVisibility(View.VISIBLE);
        binding.llScannerFragment.setVisibility(View.GONE);
    }

    private void hideLoadingBar() {
        binding.pbScannerSearch.setVisibility(View.GONE);
        binding.llScannerFragment.setVisibility(View.VISIBLE);
    }

    // BarcodeTracker posts from the detector's thread; this handler stops the camera and shows
    // dialogs, so it runs on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBarcodeScannedEvent(BarcodeScannedEvent event) {
        Log.d(TAG, "received BarcodeScannedEvent");

        // Alle weiteren Events unterbinden
        EventBus.getDefault().unregister(this);

        // Unregistering first means only the first detected code is handled. startScanning
        // restarts the camera and registers again.
        mCameraPreview.stopCamera();

        // Vibrieren..
        vibrate();

        // QR Code tracking
        TrackingManager.getInstance(mContext).trackScannerQRAction();

        // Every event is already counted as a QR action above, and each branch below adds exactly
        // one scan success or scan error event.
        switch (event.getType()) {
            // Link
            case BarcodeScannedEvent.TYPE_QR_CODE:
                if (event.getDisplayValue() != null) {
                    TrackingManager.getInstance(mContext).trackScannerScanSuccess();

                    if (event.isMivevelUrl()) {
                        startMainActivity(event.getDisplayValue());
                    } else {
                        listener.showLinkDialog(R.string.dialog_external_page_alert_title, R.string.dialog_external_page_alert_message, event.getDisplayValue());
                    }
                } else {
                    listener.showInfoDialog(
                            R.string.dialog_qr_code_scanner_invalid_code_title,
                            R.string.dialog_qr_code_scanner_invalid_code_message
                    );

                    TrackingManager.getInstance(mContext).trackScannerScanError();
                }
                break;

            // Produktnummer bzw. EAN
            case BarcodeScannedEvent.TYPE_PRODUCTCODE:
                if (event.getDisplayValue() != null) {
                    // Codes of 12 or more characters are reduced to a product number first;
                    // shorter ones are sent exactly as scanned.
                    if (isEANLength(event.getDisplayValue())) {
                        String productNumber = calculateProductNumberFromEAN(event.getDisplayValue());
                        NetworkManager.getInstance().getProductAvailability(this, productNumber, SessionManager.getInstance().getAppToken());
                    } else {
                        NetworkManager.getInstance().getProductAvailability(this, event.getDisplayValue(), SessionManager.getInstance().getAppToken());
                    }

                    TrackingManager.getInstance(mContext).trackScannerScanSuccess();
                } else {
                    TrackingManager.getInstance(mContext).trackScannerScanError();
                }
                break;

            default:
                TrackingManager.getInstance(mContext).trackScannerScanError();
                break;
        }
    }

    /**
     * Only the length is checked, not digits or a check digit.
     */
    private boolean isEANLength(String code) {
        return code.length() >= 12;
    }

    /**
     * Returns the six characters before the last one: for 4006381333931 (length 13) this is
     * substring(6, 12), giving 133393. A 12-character code gives substring(5, 11).
     */
    private String calculateProductNumberFromEAN(String displayValue) {
        return displayValue.substring(displayValue.length() - 7, displayValue.length() - 1);
    }

    /**
     * Vibrates for 100 ms; getSystemService may return null, hence the check.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            vibrator.vibrate(100);
        }
    }

    /**
     * Does nothing before addCameraPreview. The isRegistered check keeps repeated calls from
     * registering twice, which EventBus rejects with an exception.
     */
    public void startScanning() {
        if (mCameraPreview != null) {
            mCameraPreview.startCamera();

            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View view) {
        listener.hideKeyboard();

        // All whitespace is stripped first, so " 12 34 " becomes 1234.
        String articleNumber = binding.etScannerSearch.getText().toString().replaceAll("\\s", "");

        // Only all-digit strings of four or more characters pass: 1234 is sent, while 123 or 12a4
        // open the invalid-number dialog without a request.
        if (articleNumber.matches("^\\d{4,}$")) {
            TrackingManager.getInstance(mContext).trackScannerSearchAction();
            NetworkManager.getInstance().getProductAvailability(this, articleNumber, SessionManager.getInstance().getAppToken());

            showLoadingBar();

        } else {
            listener.showInfoDialog(
                    R.string.dialog_qr_code_scanner_article_number_not_valid_title,
                    R.string.dialog_qr_code_scanner_article_number_not_valid_message
            );

            TrackingManager.getInstance(mContext).trackScannerSearchError();
        }
    }

    @Override
    public void onResponse(Call<ProductAvailabilityResult> call, Response<ProductAvailabilityResult> response) {
        // 200 with a body opens the product; any other status, like a 404, hides the loading bar
        // and says the product was not found.
        if (response.code() == 200 && response.body() != null) {
            Log.d(TAG, "response body " + response.body().getResult());

            String url = getProductUrlForProductId(response.body().getResult());

            TrackingManager.getInstance(mContext).trackScannerSearchSuccess();

            startMainActivity(url);

        } else {
            Log.d(TAG, "product not found");

            hideLoadingBar();

            listener.showInfoDialog(
                    R.string.dialog_qr_code_scanner_article_not_found_title,
                    R.string.dialog_qr_code_scanner_article_not_found_message
            );

            TrackingManager.getInstance(mContext).trackScannerSearchError();
        }
    }

    @Override
    public void onFailure(Call<ProductAvailabilityResult> call, Throwable t) {
        // Retrofit reports network errors and failed response handling here, and the user sees the
        // same not-found dialog as for a non-200 response.
        Log.e(TAG, "product availability check failed!", t);

        hideLoadingBar();

        listener.showInfoDialog(
                R.string.dialog_qr_code_scanner_article_not_found_title,
                R.string.dialog_qr_code_scanner_article_not_found_message
        );

        TrackingManager.getInstance(mContext).trackScannerSearchError();
    }

    /**
     * Appends p<id>.html to the web base URL: result 123456 becomes getWebUrl() followed by
     * p123456.html.
     */
    private String getProductUrlForProductId(String productId) {
        return NetworkManager.getInstance().getWebUrl() + String.format(Locale.US, "p%s.html", productId);
    }

    /**
     * Reuses the intent that launched this activity, so its extras go back with the result
     * together with the flag and URL. setResult must come before navigateUpFromSameTask, which
     * finishes this activity.
     */
    private void startMainActivity(String url) {

        // Ergebnis mit `createWebFragment` an die aufrufende Activity zurückgeben
        Intent resultIntent = mActivity.getIntent();
        if (resultIntent == null)
            resultIntent = new Intent();

        Bundle fragmentBundle = resultIntent.getExtras();

        if (fragmentBundle == null)
            fragmentBundle = new Bundle();

        fragmentBundle.putBoolean("createWebFragment", true);
        fragmentBundle.putString("customServerUrl", url);

        resultIntent.putExtras(fragmentBundle);

        mActivity.setResult(Activity.RESULT_OK, resultIntent);
        NavUtils.navigateUpFromSameTask(mActivity);
    }

}
