/*
 * Shows the coffee stamp card screen through a view model that is bound to the inflated layout and
 * also serves as the loader callbacks. The view model is built in onCreate with the activity's
 * main container view, then bound and initialised once the view exists, and it runs loader 0 while
 * the fragment is started. Between onStart and onStop the fragment listens on the default EventBus
 * and forwards stamp-animation finish and close events to the view model on the main thread.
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
import de.mivevel.app.databinding.FragmentCoffeeStampCardBinding;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.events.CoffeeCardAnimationCloseEvent;
import de.mivevel.core.events.CoffeeCardAnimationFinishedEvent;
import de.mivevel.core.network.TrackingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoffeeStampCardFragment extends Fragment {

	public static final String TAG = CoffeeStampCardFragment.class.getSimpleName();

	public CoffeeStampCardFragmentViewModel viewModel;


	public static CoffeeStampCardFragment newInstance() {
		return new CoffeeStampCardFragment();
	}

	@Override
	public void onCreate( @Nullable Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// Requires the fragment to be attached, because getActivity() and its R.id.cl_main_view
		// are read here, before this fragment's own view exists.
		viewModel = new CoffeeStampCardFragmentViewModel( getContext(), getActivity().findViewById( R.id.cl_main_view ) );

		TrackingManager.getInstance( getContext().getApplicationContext() ).trackCoffeeStampCardShow();
	}

	@Nullable
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_coffee_stamp_card, container, false );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );

		FragmentCoffeeStampCardBinding binding = DataBindingUtil.bind( view );
		binding.setViewModel( viewModel );

		viewModel.init( view );
	}

	@Override
	public void onStart() {
		super.onStart();

		EventBus.getDefault().register( this );

		getLoaderManager().initLoader( 0, null, viewModel );
	}

	@Override
	public void onStop() {
		super.onStop();

		// Leaving the screen calls setAllCouponsSeen on the card manager, then tears down loader 0
		// and the event subscription started in onStart.
		PrivatCardManager.getInstance().setAllCouponsSeen();
		getLoaderManager().destroyLoader( 0 );

		EventBus.getDefault().unregister( this );
	}

	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onCoffeCardStampAnimationFinished( CoffeeCardAnimationFinishedEvent event ) {
		viewModel.startCongratulationsAnimation( event.getBackground() );
	}

	@Subscribe( threadMode = ThreadMode.MAIN )
	public void onCoffeCardStampClose( CoffeeCardAnimationCloseEvent event ) {
		viewModel.endCongratulationsAnimation();
	}
}
