/*
 * Shows the detail screen of one coupon whose id is passed in the arguments under couponIdKey.
 * onCreate creates the view model with this fragment as its CouponDetailListener and tracks the
 * view; onViewCreated binds the layout to the view model. A loader with id 0 receives the
 * arguments in onStart and is destroyed in onStop, and showCouponTarget returns a URL to the
 * activity before navigating up.
 */
package de.mivevel.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentCouponDetailBinding;
import de.mivevel.app.fragments.viewmodel.CouponDetailFragmentViewModel;
import de.mivevel.core.network.TrackingManager;

public class CouponDetailFragment extends Fragment implements CouponDetailFragmentViewModel.CouponDetailListener {

    public static final String TAG = CouponDetailFragment.class.getSimpleName();
    private CouponDetailFragmentViewModel viewModel;

    public static CouponDetailFragment newInstance(long couponId) {
        Bundle args = new Bundle();
        args.putLong("couponIdKey", couponId);
        CouponDetailFragment fragment = new CouponDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new CouponDetailFragmentViewModel(getContext(), this);

        if (getArguments() != null) {
            // A missing key falls back to 0; without any arguments the tracking call is skipped.
            long couponId = getArguments().getLong("couponIdKey", 0);
            TrackingManager.getInstance(getContext()).trackDigitalCouponDetailViewShow(couponId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentCouponDetailBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        viewModel.init(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The arguments bundle goes to the loader so the view model's callbacks can see the coupon
        // id; destroying the loader in onStop makes the next start load anew.
        getLoaderManager().initLoader(0,getArguments(),viewModel);
    }

    @Override
    public void onStop() {
        super.onStop();
        getLoaderManager().destroyLoader(0);
    }

    @Override
    public void showCouponTarget(String url) {
        // Starts from the activity's intent, or a new one, so extras already on it are kept, then
        // adds createWebFragment true and the given url as customServerUrl.
        Intent result = getActivity().getIntent();
        if (result == null) {
            result = new Intent();
        }

        Bundle bundle = result.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("createWebFragment", true);
        bundle.putString("customServerUrl", url);

        result.putExtras(bundle);


        getActivity().setResult(Activity.RESULT_OK, result);
        NavUtils.navigateUpFromSameTask(getActivity());
    }
}
