/*
 * Shows the coffee stamp card congratulations screen: onCreate builds the view model with the
 * context and fragment manager and records a tracking event, onCreateView inflates the layout, and
 * onViewCreated binds that view, hands it the view model and initializes it. The view model also
 * serves as the loader callbacks; a loader with id 0 is started in onStart and destroyed in
 * onStop, so each return to the foreground begins a fresh load.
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
import de.mivevel.app.databinding.FragmentCoffeeCardCongratulationsBinding;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel;
import de.mivevel.core.network.TrackingManager;

public class CoffeeStampCardCongratulationsFragment extends Fragment {

    public static final String TAG = CoffeeStampCardCongratulationsFragment.class.getSimpleName();
    private CoffeeStampCardCongratulationsFragmentViewModel viewModel;

    public static CoffeeStampCardCongratulationsFragment newInstance() {

        // The arguments bundle stays empty; nothing in this class reads values back from it.
        Bundle args = new Bundle();

        CoffeeStampCardCongratulationsFragment fragment = new CoffeeStampCardCongratulationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new CoffeeStampCardCongratulationsFragmentViewModel(getContext(), getFragmentManager());

        TrackingManager.getInstance(getContext().getApplicationContext()).trackDigitalPrivateCardShow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot must stay false, since the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_coffee_card_congratulations, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentCoffeeCardCongratulationsBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);
        viewModel.init(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        getLoaderManager().initLoader(0,null,viewModel);
    }

    @Override
    public void onStop() {
        super.onStop();
        getLoaderManager().destroyLoader(0);
    }
}
