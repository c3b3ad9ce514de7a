/*
 * Shows the coffee stamp card information screen and answers the view model's click callback.
 * onCreate builds the view model with this fragment as its ClickListener and records a tracking
 * event; onViewCreated binds the inflated layout, shrinks two explanation texts for some locales
 * and then initializes the view model. When the view model calls showRegistration, the fragment
 * hands a registration URL back to its activity as a result and navigates up to the parent
 * activity.
 */
package de.mivevel.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.app.NavUtils;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentCoffeeStampInformationBinding;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardInformationFragmentViewModel;
import de.mivevel.core.SessionManager;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;

public class CoffeeStampInformationFragment extends Fragment implements CoffeeStampCardInformationFragmentViewModel.ClickListener {

    public static final String TAG = CoffeeStampInformationFragment.class.getSimpleName();
    private CoffeeStampCardInformationFragmentViewModel viewModel;

    public static CoffeeStampInformationFragment newInstance() {
        return new CoffeeStampInformationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the listener lets the view model call showRegistration; the view model
        // must exist before onViewCreated binds it.
        viewModel = new CoffeeStampCardInformationFragmentViewModel(getContext(), this);

        TrackingManager.getInstance(getContext().getApplicationContext()).trackCoffeeStampCardRegistrationShow();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coffee_stamp_information, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentCoffeeStampInformationBinding binding =
                DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        // Smaller explanation texts for locales with longer translations
        if(SessionManager.getInstance().getMandator().getLocale().getCountry().equals("SK")||
                SessionManager.getInstance().getMandator().getLocale().getCountry().equals("CZ")||
                SessionManager.getInstance().getMandator().getLocale().toString().equals("fr_CH")){
            // The check matches on country SK or CZ, or on the full locale string fr_CH, so de_CH
            // stays at the default size while fr_CH shrinks. getDimension returns pixels, hence
            // the COMPLEX_UNIT_PX unit.
            binding.tvVoucherShortExplanation.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_small));
            binding.tvVoucherShortExplanationFree.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_small));
        }

        viewModel.init(view);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showRegistration() {
        // Reuses the activity's current intent, or a new one if none, so its existing extras
        // travel along with the result.
        Intent result = getActivity().getIntent();
        if (result == null) {
            result = new Intent();
        }

        Bundle bundle = result.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        // These two entries are the data handed back with the result; putExtras merges them into
        // the intent's extras.
        bundle.putBoolean("createWebFragment", true);
        bundle.putString("customServerUrl", NetworkManager.getInstance().getRegisterPrivatCardUrl());

        result.putExtras(bundle);


        getActivity().setResult(Activity.RESULT_OK, result);
        NavUtils.navigateUpFromSameTask(getActivity());
    }
}
