/*
 * Hands a bitmap to its view model and reacts to the view model's outcome callbacks. The bitmap is
 * given to newInstance, stored in a field and passed to the view model in onCreate; onViewCreated
 * binds the layout and initializes the view model. The view model reports back through
 * ImageAreaSelectionListener: close and updatedProfilePicture pop the back stack, the latter after
 * refreshing the profile fragment, while the two size callbacks show a dialog.
 */
package de.mivevel.app.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentImageAreaSelectionBinding;
import de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel;

public class ImageAreaSelectionFragment extends Fragment implements ImageAreaSelectionFragmentViewModel.ImageAreaSelectionListener {
    public static final String TAG = ImageAreaSelectionFragment.class.getSimpleName();

    private ImageAreaSelectionFragmentViewModel viewModel;
    private Bitmap bitmap;

    /**
     * The bitmap goes into a field read by onCreate, so it has to be set before the fragment is
     * created.
     */
    public static Fragment newInstance(Bitmap bitmap) {
        final ImageAreaSelectionFragment imageAreaSelectionFragment = new ImageAreaSelectionFragment();
        imageAreaSelectionFragment.setBitmap(bitmap);
        return imageAreaSelectionFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ImageAreaSelectionFragmentViewModel(getContext(), this, bitmap);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_area_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentImageAreaSelectionBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        viewModel.init(view);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void close() {
        // Removes the top back stack entry, returning to what the previous transaction showed.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Expects a ProfileFragment added under ProfileFragment.TAG in the activity's support fragment
     * manager; it tells that fragment to refresh its picture before this screen is popped.
     */
    @Override
    public void updatedProfilePicture() {
        ((ProfileFragment) getActivity().getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG)).updateProfilePicture();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Shows a dialog that only its neutral button can close, since setCancelable(false) ignores
     * back presses and outside touches; the texts come from the application context's resources.
     */
    @Override
    public void imageSelectionToSmall() {
        //assign an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        //set title for alert dialog
        builder.setTitle(getActivity().getApplicationContext().getResources().getString(R.string.dialog_community_image_to_small_title));

        //set message for alert dialog
        builder.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.dialog_community_image_to_small_message));

        //performing cancel action
        builder.setNeutralButton(getActivity().getApplicationContext().getResources().getString(R.string.dialog_neutral_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Dismissing is the button's only effect; no result is passed back.
                dialogInterface.dismiss();
            }
        });

        //create the alert dialog
        AlertDialog alertDialog = builder.create();
        // Set other dialog properties
        alertDialog.setCancelable(false);

        //finally show the alert dialog
        alertDialog.show();
    }

    /**
     * Same dialog as imageSelectionToSmall, with the title and message strings for a selection
     * that is too large.
     */
    @Override
    public void imageSelectionToLarge() {
        //assign an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        //set title for alert dialog
        builder.setTitle(getActivity().getApplicationContext().getResources().getString(R.string.dialog_community_image_to_large_title));

        //set message for alert dialog
        builder.setMessage(getActivity().getApplicationContext().getResources().getString(R.string.dialog_community_image_to_large_message));

        //performing cancel action
        builder.setNeutralButton(getActivity().getApplicationContext().getResources().getString(R.string.dialog_neutral_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Closes the dialog; nothing else happens on this button.
                dialogInterface.dismiss();
            }
        });

        //create the alert dialog
        AlertDialog alertDialog = builder.create();
        // Set other dialog properties
        alertDialog.setCancelable(false);

        //finally show the alert dialog
        alertDialog.show();
    }
}
