/*
 * Creates the fragment with a content id kept in its arguments, builds the view model from that id
 * in onCreate, then inflates the layout, binds it to the view model and hands the view to the
 * model's init. The steps depend on this order: the view model must exist before onViewCreated
 * binds it, and init gets a view whose binding already points at the model.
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
import de.mivevel.app.databinding.FragmentPushNotificationBinding;
import de.mivevel.app.fragments.viewmodel.PushNotificationFragmentViewModel;

/**
 * Binds fragment_push_notification to PushNotificationFragmentViewModel, which loads the carrier
 * push form of the content id given to newInstance.
 */
public class PushNotificationFragment extends Fragment {

    public static final String TAG = PushNotificationFragment.class.getSimpleName();

    /**
     * Argument key shared by newInstance and onCreate; changing it in only one of them makes
     * onCreate read null.
     */
    private static final String CONTENT_ID_KEY = "contentId";

    private PushNotificationFragmentViewModel viewModel;

    /**
     * The id goes through the argument bundle and not a constructor field, because Android keeps
     * the arguments when it recreates the fragment.
     */
    public static PushNotificationFragment newInstance(String contentId) {
        PushNotificationFragment fragment = new PushNotificationFragment();

        Bundle arguments = new Bundle();
        arguments.putString(CONTENT_ID_KEY, contentId);

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Expects the arguments set by newInstance; getArguments() returns null otherwise, and the
     * call below throws.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is the context, since the view model shows its dialogs with it.
        viewModel = new PushNotificationFragmentViewModel(getActivity(), getArguments().getString(CONTENT_ID_KEY));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind attaches the generated binding to the view onCreateView already inflated, so the
        // layout is not inflated twice.
        FragmentPushNotificationBinding binding = DataBindingUtil.bind(view);
        binding.setViewModel(viewModel);

        // Called last, once the binding already holds the model.
        viewModel.init(view);
    }
}
