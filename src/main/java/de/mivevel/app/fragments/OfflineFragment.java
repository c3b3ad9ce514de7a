/*
 * Shows the offline screen. A view model is built once per fragment instance in onCreate, bound to
 * the view in onViewCreated and given the view together with whether this is a first show.
 * onDestroy unregisters that same model from the default EventBus, so its registration lasts as
 * long as the fragment.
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
import de.mivevel.app.databinding.FragmentOfflineBinding;
import de.mivevel.app.fragments.viewmodel.OfflineFragmentViewModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state beyond the view model.
 */
public class OfflineFragment extends Fragment {

    public static final String TAG = OfflineFragment.class.getSimpleName();

    private OfflineFragmentViewModel viewModel;

    public static OfflineFragment newInstance() {
        return new OfflineFragment();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Built once per instance, so it registers once, and onDestroy unregisters the same
        // object.
        viewModel = new OfflineFragmentViewModel( getContext() );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated without a binding; onViewCreated binds it.
        return inflater.inflate( R.layout.fragment_offline, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        // Binds the existing view to its fragment_offline binding instead of inflating again.
        FragmentOfflineBinding binding = DataBindingUtil.bind( view );
        binding.setViewModel( viewModel );

        // The tiles fly in only when the screen is first shown, not after a recreation.
        viewModel.init( view, savedInstanceState == null );
    }

    @Override
    public void onDestroy() {
        // The view model registers itself on the bus in its constructor.
        EventBus.getDefault().unregister( viewModel );

        // super.onDestroy runs after the unregister, so the model is off the bus before the
        // fragment finishes tearing down.
        super.onDestroy();
    }
}
