/*
 * Shows the shop selection screen through a view model that is the binding target of the inflated
 * layout and the loader callbacks. The view model is created in onCreate and bound and initialised
 * in onViewCreated. Loader 0 runs between onStart and onStop with no login check, so it is
 * recreated whenever the fragment starts again.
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
import de.mivevel.app.databinding.FragmentShopSelectionBinding;
import de.mivevel.app.fragments.viewmodel.ShopSelectionFragmentViewModel;
import de.mivevel.core.SessionManager;
import de.mivevel.core.network.TrackingManager;

public class ShopSelectionFragment extends Fragment {

	public static final String TAG = ShopSelectionFragment.class.getSimpleName();


	private ShopSelectionFragmentViewModel viewModel;


	public static ShopSelectionFragment newInstance() {
		return new ShopSelectionFragment();
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		viewModel = new ShopSelectionFragmentViewModel( getContext() );

		// The shop-change view is tracked only when the session already has a mandator, and only
		// once per onCreate rather than on every start.
		if ( SessionManager.getInstance().getMandator() != null ) {
			TrackingManager.getInstance( getContext().getApplicationContext() ).trackSettingsShopChangeShow();
		}
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_shop_selection, container, false );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		FragmentShopSelectionBinding binding = DataBindingUtil.bind( view );
		binding.setViewModel( viewModel );

		viewModel.init( view );
	}

	@Override
	public void onStart() {
		super.onStart();

		getLoaderManager().initLoader( 0, null, viewModel );
	}

	@Override
	public void onStop() {
		super.onStop();

		getLoaderManager().destroyLoader( 0 );
	}
}
