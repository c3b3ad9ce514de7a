/*
 * Connects the scanner screen to its view model. The fragment owns the lifecycle, the camera
 * permission request and the Android dialogs, while the view model gets the view in init and calls
 * back through ScannerListener. Scanning starts in onResume and after a granted permission. In
 * onPause the view model is taken off the default EventBus. Both dialog kinds are not cancelable
 * and share one dismiss listener, so scanning restarts only after a button has closed them.
 */
package de.mivevel.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.MivevelApplication;
import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentScannerBinding;
import de.mivevel.app.fragments.viewmodel.ScannerFragmentViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds fragment_scanner to ScannerFragmentViewModel. It adds the camera preview once the camera
 * permission is there, keeps scanning while the screen is in front, and shows the view model's
 * dialogs; scanning goes on when a dialog is closed.
 */
public class ScannerFragment extends Fragment implements ScannerFragmentViewModel.ScannerListener {

    public static final String TAG = ScannerFragment.class.getSimpleName();

    private ScannerFragmentViewModel viewModel;

    public static ScannerFragment newInstance() {
        return new ScannerFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so the model exists before onViewCreated and onResume use it.
        viewModel = new ScannerFragmentViewModel(this, getContext(), getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FragmentScannerBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        viewModel.init(view);

        // Without the permission the article number can still be typed in.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            viewModel.addCameraPreview();
        } else {
            // The answer comes back to onRequestPermissionsResult with this request code.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MivevelApplication.PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Called on every resume and paired with the EventBus unregister in onPause.
        viewModel.startScanning();
    }

    @Override
    public void onPause() {
        // The isRegistered check makes a pause without a prior registration do nothing.
        super.onPause();

        // startScanning registered the view model for scanned codes.
        if (EventBus.getDefault().isRegistered(viewModel)) {
            EventBus.getDefault().unregister(viewModel);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for other request codes are ignored here.
        if (requestCode == MivevelApplication.PERMISSION_REQUEST_CAMERA) {
            // An empty grantResults means the request was interrupted, and it is treated like a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The preview is added only now, and scanning is started again so that it runs
                // with the preview.
                viewModel.addCameraPreview();
                viewModel.startScanning();
            } else {
                // Its dismiss still reaches resumeScanning, so scanning goes on for typed input.
                showInfoDialog(R.string.dialog_camera_permission_title, R.string.dialog_camera_permission_message);
            }
        }
    }

    @Override
    public void showInfoDialog(@StringRes int title, @StringRes int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The neutral button only dismisses, and the dismiss triggers resumeScanning.
        builder.setNeutralButton(R.string.dialog_neutral_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(resumeScanning);
        // Back presses and outside taps do not close it, so every close goes through a button and
        // then resumeScanning.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Asks before opening a page outside the shop; OK opens it in the browser.
     */
    @Override
    public void showLinkDialog(@StringRes int title, @StringRes int message, final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // AlertDialog dismisses itself after any button, so resumeScanning runs here too.
                // If the browser is already in front, isResumed is false and onResume starts
                // scanning on return instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        builder.setNegativeButton(R.string.dialog_negative_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setOnDismissListener(resumeScanning);
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void hideKeyboard() {
        // hideSoftInputFromWindow needs the window token of an attached view; without a view there
        // is no keyboard of this fragment to hide.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && getView() != null) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * A scan stops the camera; it starts again once its dialog is gone.
     */
    private final DialogInterface.OnDismissListener resumeScanning = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // A paused fragment has just had its model unregistered in onPause, so scanning is not
            // started then; onResume takes over when the screen returns.
            if (isResumed()) {
                viewModel.startScanning();
            }
        }
    };
}
