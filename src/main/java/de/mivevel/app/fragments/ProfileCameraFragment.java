/*
 * Hosts the profile camera screen and acts as the listener the view model calls when the user
 * closes the camera or captures an image. The view model is created with this fragment as its
 * listener in onCreate, then bound and initialised once the view exists. Both callbacks leave the
 * screen by popping the activity's fragment back stack; saving first stores the bitmap as the
 * temporary profile image.
 */
package de.mivevel.app.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentProfileCameraBinding;
import de.mivevel.app.fragments.viewmodel.ProfileCameraFragmentViewModel;
import de.mivevel.core.data.ProfileManager;

public class ProfileCameraFragment extends Fragment implements ProfileCameraFragmentViewModel.ProfileCameraListener {

    public static final String TAG = ProfileCameraFragment.class.getSimpleName();

    private ProfileCameraFragmentViewModel viewModel;

    public static Fragment newInstance() {
        return new ProfileCameraFragment();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        viewModel = new ProfileCameraFragmentViewModel( getContext(), this );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_profile_camera, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        FragmentProfileCameraBinding binding = DataBindingUtil.bind( view );
        binding.setViewModel( viewModel );

        viewModel.init( view );
    }

    @Override
    public void closeCamera() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void saveImage( Bitmap bitmap ) {
        // Storing before popBackStack means the bitmap is already in ProfileManager when the
        // back-stack change runs.
        ProfileManager.getInstance().setTempProfileImage( bitmap );
        getActivity().getSupportFragmentManager().popBackStack();
    }
}
