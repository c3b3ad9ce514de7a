/*
 * Shows the private card screen through a view model that is the layout's data-binding target and
 * the loader callbacks. The view model gets the hosting activity in onCreate and is bound and
 * initialised in onViewCreated. It runs loader 0 between onStart and onStop for logged-in sessions
 * only, and is removed from the default EventBus in onDestroy.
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
import de.mivevel.app.databinding.FragmentPrivatcardBinding;
import de.mivevel.app.fragments.viewmodel.PrivatCardFragmentViewModel;
import de.mivevel.core.SessionManager;
import de.mivevel.core.network.TrackingManager;

import org.greenrobot.eventbus.EventBus;

public class PrivatCardFragment extends Fragment {

	public static final String TAG = PrivatCardFragment.class.getSimpleName();


	private PrivatCardFragmentViewModel viewModel;


	public static PrivatCardFragment newInstance() {
		return new PrivatCardFragment();
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		viewModel = new PrivatCardFragmentViewModel( getContext() );
		// setFragmentActivity runs right after construction, so the view model has the activity
		// before init or any loader callback.
		viewModel.setFragmentActivity( getActivity() );

		TrackingManager.getInstance( getContext().getApplicationContext() ).trackDigitalPrivateCardShow();
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_privatcard, container, false );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		FragmentPrivatcardBinding binding = DataBindingUtil.bind( view );
		binding.setViewModel( viewModel );

		viewModel.init( view );
	}

	@Override
	public void onStart() {
		super.onStart();

		if ( SessionManager.getInstance().isLoggedIn() ) {
			getLoaderManager().initLoader( 0, null, viewModel );
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		// Destroying a loader that was never started, as when logged out, does nothing.
		getLoaderManager().destroyLoader( 0 );
	}

	@Override
	public void onDestroy() {
		// The view model registers itself on the bus in its constructor.
		EventBus.getDefault().unregister( viewModel );

		super.onDestroy();
	}
}
