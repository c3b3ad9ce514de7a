/*
 * Shows the coupon list through a view model that is both the data-binding target of the inflated
 * layout and the loader callbacks. The view model is created in onCreate, bound and initialised in
 * onViewCreated, and loader 0 runs only between onStart and onStop.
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
import de.mivevel.app.databinding.FragmentCouponListBinding;
import de.mivevel.app.fragments.viewmodel.CouponListFragmentViewModel;
import de.mivevel.core.SessionManager;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.network.TrackingManager;

public class CouponListFragment extends Fragment {

    public static final String TAG = CouponListFragment.class.getSimpleName();

    private CouponListFragmentViewModel viewModel;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        viewModel = new CouponListFragmentViewModel( getContext() );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        return inflater.inflate( R.layout.fragment_coupon_list, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        FragmentCouponListBinding binding = DataBindingUtil.bind( view );
        binding.setViewModel( viewModel );

        viewModel.init( view );
    }

    @Override
    public void onStart() {
        super.onStart();

        TrackingManager.getInstance( getContext().getApplicationContext() ).trackDigitalCouponsViewShow();

        // Loader 0 is only started for a logged-in session; destroyLoader in onStop then does
        // nothing if it was never started.
        if ( SessionManager.getInstance().isLoggedIn() ) {
            getLoaderManager().initLoader( 0, null, viewModel );
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Coupons are marked old through setAllCouponsOld each time the screen stops, regardless
        // of login state.
        CouponManager.getInstance().setAllCouponsOld();
        getLoaderManager().destroyLoader( 0 );
    }
}
