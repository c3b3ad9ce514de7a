/*
 * Runs the profile screen through ProfileFragmentViewModel, which gets this fragment twice in
 * onCreate, as ProfileListener and as FcmListener. Picture paths lead to other fragments in
 * fl_fragment_container. The camera needs a granted permission first. A gallery pick is decoded to
 * a bitmap and handed to the area selection, and later updateProfilePicture passes the result to
 * the model. URLs leave through startMainActivity, which sets a result intent and navigates up.
 * Failures end in a neutral dialog that can't be cancelled.
 */
package de.mivevel.app.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.MivevelApplication;
import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.app.fcm.FcmPhoneRegistrationService;
import de.mivevel.app.fcm.FcmPhoneUnregistrationService;
import de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel;
import de.mivevel.core.fcm.FcmListener;
import de.mivevel.core.fcm.FirebaseInstanceService;
import de.mivevel.core.network.NetworkManager;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds fragment_profile to ProfileFragmentViewModel. As its ProfileListener it hands URLs back to
 * MainActivity, opens the gallery, the image area selection and the camera, and shows the profile
 * dialogs; as its FcmListener it starts the push (un)registration services for a target.
 */
public class ProfileFragment extends Fragment implements ProfileFragmentViewModel.ProfileListener, FcmListener {

    /**
     * Also used as the log tag in onActivityResult.
     */
    public static final String TAG = ProfileFragment.class.getSimpleName();

    /**
     * onActivityResult ignores every request code except this one.
     */
    private static final int REQUEST_SELECT_PICTURE = 2101;

    /**
     * Created in onCreate and unregistered from the EventBus in onDestroy.
     */
    private ProfileFragmentViewModel viewModel;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing this as both listeners routes every view model callback back into this fragment.
        viewModel = new ProfileFragmentViewModel(getContext(), this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebinds on each new view to the same view model instance.
        FragmentProfileBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        // init runs after the binding has the model.
        viewModel.init(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The view model registers itself when it is built.
        EventBus.getDefault().unregister(viewModel);
    }

    /**
     * Uploads or stores the pending picture, called once the image area selection has set it.
     */
    public void updateProfilePicture() {
        viewModel.updateProfilePicture();
    }

    @Override
    public void startMainActivity(String url) {
        // The activity's existing extras are kept, and the two web keys are added or overwritten.
        Intent result = getActivity().getIntent();
        // Without an activity intent, a fresh one carries only the two web extras.
        if (result == null) {
            result = new Intent();
        }

        Bundle bundle = result.getExtras();
        // Without existing extras, the bundle holds only the two keys below.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("createWebFragment", true);
        bundle.putString("customServerUrl", url);

        // putExtras merges the bundle into the intent, so keys already on it with these names are
        // replaced.
        result.putExtras(bundle);

        // Set before navigating up, which finishes this activity.
        getActivity().setResult(Activity.RESULT_OK, result);
        NavUtils.navigateUpFromSameTask(getActivity());
    }

    @Override
    public void takePicture() {
        // With the permission already granted, the camera screen opens at once. Otherwise the
        // answer arrives in onRequestPermissionsResult, which opens the same screen or shows a
        // dialog.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            showFragment(ProfileCameraFragment.newInstance(), ProfileCameraFragment.TAG);
        } else {
            // The fragment's own requestPermissions sends the answer to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, MivevelApplication.PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes are ignored.
        if (requestCode == MivevelApplication.PERMISSION_REQUEST_CAMERA) {
            // An empty result array counts as denied and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showFragment(ProfileCameraFragment.newInstance(), ProfileCameraFragment.TAG);
            } else {
                showDialog(R.string.dialog_camera_permission_title, R.string.dialog_camera_permission_message);
            }
        }
    }

    @Override
    public void selectPicture() {
        // Any app offering images can answer, and the chosen item's Uri comes back in
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other requests, a cancelled pick and a result without a Uri end here silently, with no
        // dialog.
        if (requestCode != REQUEST_SELECT_PICTURE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }

        Bitmap bitmap;
        try {
            // Decodes the whole image at full size from the content Uri.
            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), data.getData());
        } catch (IOException e) {
            Log.e(TAG, "selected picture could not be read", e);
            imageUpdateFailed();
            return;
        }
        // A Uri whose content does not decode as an image is treated like a read error.
        if (bitmap == null) {
            imageUpdateFailed();
            return;
        }

        // Only hands the bitmap to the selection screen; nothing is stored or uploaded yet.
        showFragment(ImageAreaSelectionFragment.newInstance(bitmap), ImageAreaSelectionFragment.TAG);
    }

    @Override
    public void imageUpdateFailed() {
        // Reached from the view model as well as from the gallery path above.
        showDialog(R.string.dialog_profile_image_update_failed_title, R.string.dialog_profile_image_update_failed_message);
    }

    /**
     * Tells that the picture is shown in the community profile too; with navigateToMyCommunity the
     * OK button goes on to that profile in the web shop.
     */
    @Override
    public void showCommunityDialog(final boolean navigateToMyCommunity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_community_profile_title);
        builder.setMessage(R.string.dialog_community_profile_message);
        // This is the only button, and the dialog can't be cancelled, so this onClick is the only
        // way to close it.
        builder.setPositiveButton(R.string.dialog_positive_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (navigateToMyCommunity) {
                    // concat adds no separator, so "profil" is appended directly to the URL
                    // NetworkManager returns.
                    startMainActivity(NetworkManager.getInstance().getCommunityUrl().concat("profil"));
                }
            }
        });
        // Without this, Back or a tap outside would close the dialog and skip the navigation.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void registerFCM(String target) {
        Intent intent = new Intent(getContext(), FcmPhoneRegistrationService.class);
        // The target goes as an extra under FirebaseInstanceService.GCM_TARGET.
        intent.putExtra(FirebaseInstanceService.GCM_TARGET, target);
        getContext().startService(intent);
    }

    @Override
    public void unregisterFCM(String target) {
        Intent intent = new Intent(getContext(), FcmPhoneUnregistrationService.class);
        intent.putExtra(FirebaseInstanceService.GCM_TARGET, target);
        // Same extra key as registerFCM; only the service class differs.
        getContext().startService(intent);
    }

    /**
     * Shows the fragment in place of the profile; its own close or Back returns to the profile.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // replace removes this fragment's view, so onViewCreated binds a new view on return, while
        // this instance and its view model stay.
        transaction.replace(R.id.fl_fragment_container, fragment, tag);
        // The tag also names the back stack entry, so popping it returns to the profile.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    private void showDialog(int titleId, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleId);
        builder.setMessage(messageId);
        builder.setNeutralButton(R.string.dialog_neutral_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // Only the neutral button closes it, so every message is acknowledged.
        builder.setCancelable(false);
        builder.create().show();
    }
}
