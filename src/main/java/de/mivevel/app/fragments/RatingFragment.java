/*
 * Shows the rating layer. onCreate builds RatingFragmentViewModel with this fragment as its
 * listener and records a tracking event for the layer being shown. onViewCreated binds the layout
 * to the model and calls init, and the model calls back closeRatingLayer to end the hosting
 * activity.
 */
package de.mivevel.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentRatingBinding;
import de.mivevel.app.fragments.viewmodel.RatingFragmentViewModel;
import de.mivevel.core.network.TrackingManager;

public class RatingFragment extends Fragment implements RatingFragmentViewModel.RatingListener {

    public static final String TAG = RatingFragment.class.getSimpleName();

    private RatingFragmentViewModel viewModel;

    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Passing this makes the fragment the model's RatingListener, so the model can reach
        // closeRatingLayer.
        viewModel = new RatingFragmentViewModel( getContext(), this );

        // Tracked once per onCreate, so a fragment that Android recreates, for example after a
        // rotation, records the show again.
        TrackingManager.getInstance( getContext().getApplicationContext() ).trackRatingLayerShow();
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_rating, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        FragmentRatingBinding binding = DataBindingUtil.bind( view );
        binding.setViewModel( viewModel );

        viewModel.init( view );
    }

    /**
     * Every choice of the layer closes the hosting RatingActivity.
     */
    @Override
    public void closeRatingLayer() {
        // getActivity() is null once the fragment is detached, and then there is nothing to
        // finish.
        if ( getActivity() != null ) {
            getActivity().finish();
        }
    }
}
