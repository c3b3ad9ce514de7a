/*
 * Shows the news center. The view model is created with the fragment and bound to each new view in
 * onViewCreated, and init then receives the view. Each start logs a tracking event and starts
 * loader 0 with the view model as its callbacks. Each stop marks all news as old and destroys that
 * loader, so starts and stops must stay paired.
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
import de.mivevel.app.databinding.FragmentNewscenterBinding;
import de.mivevel.app.fragments.viewmodel.NewsFragmentViewModel;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.network.TrackingManager;

public class NewsFragment extends Fragment {

    /**
     * Fragment tag built from the class's simple name.
     */
    public static final String TAG = NewsFragment.class.getSimpleName();

    private NewsFragmentViewModel viewModel;

    /**
     * Takes no arguments, so there is no bundle to restore.
     */
    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        // Created in onCreate rather than with the view, so one model serves every view this
        // fragment instance creates.
        viewModel = new NewsFragmentViewModel( getContext() );
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated plainly; onViewCreated attaches the binding, so the layout must be a data
        // binding layout.
        return inflater.inflate( R.layout.fragment_newscenter, container, false );
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        FragmentNewscenterBinding binding = DataBindingUtil.bind( view );
        binding.setViewModel( viewModel );

        // Called after the binding has the model, so init works on a view that is already bound.
        viewModel.init( view );
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sent on every start, including returns from another screen.
        TrackingManager.getInstance( getContext().getApplicationContext() ).trackNewscenterShow();

        // The loader fetches the news again on every start and destroys it in onStop.
        getLoaderManager().initLoader( 0, null, viewModel );
    }

    @Override
    public void onStop() {
        super.onStop();

        // Shown news count as seen, so their "new" marks and the badge go.
        NewsManager.getInstance().setAllNewsOld();
        // Id 0 pairs with initLoader in onStart, so the next start creates the loader anew.
        getLoaderManager().destroyLoader( 0 );
    }
}
