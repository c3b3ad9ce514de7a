/*
 * Shows the server selection screen through a view model that is both the binding target of the
 * inflated layout and the loader callbacks. The view model is created in onCreate and bound and
 * initialised in onViewCreated. Loader 0 is started in every onStart and destroyed in every
 * onStop, so its data is requested again each time the fragment becomes visible.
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
import de.mivevel.app.databinding.FragmentServerSelectionBinding;
import de.mivevel.app.fragments.viewmodel.ServerSelectionFragmentViewModel;

public class ServerSelectionFragment extends Fragment {

	public static final String TAG = ServerSelectionFragment.class.getSimpleName();


	private ServerSelectionFragmentViewModel viewModel;


	public static ServerSelectionFragment newInstance() {
		return new ServerSelectionFragment();
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		viewModel = new ServerSelectionFragmentViewModel( getContext() );
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_server_selection, container, false );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		FragmentServerSelectionBinding binding = DataBindingUtil.bind( view );
		binding.setViewModel( viewModel );

		viewModel.init( view );
	}

	@Override
	public void onStart() {
		super.onStart();

		// Unlike the coupon and card screens, no login check guards this loader.
		getLoaderManager().initLoader( 0, null, viewModel );
	}

	@Override
	public void onStop() {
		super.onStop();

		getLoaderManager().destroyLoader( 0 );
	}
}
