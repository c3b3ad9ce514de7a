/*
 * Feeds a list of server strings from a loader into the bound RecyclerView. init gives the list a
 * linear layout manager, onCreateLoader supplies a ServerLoader, and onLoadFinished replaces the
 * adapter with one built from the loaded list.
 */
package de.mivevel.app.fragments.viewmodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.mivevel.app.R;
import de.mivevel.app.adapter.ServerAdapter;
import de.mivevel.app.databinding.FragmentServerSelectionBinding;
import de.mivevel.core.data.loader.ServerLoader;

import java.util.List;

public class ServerSelectionFragmentViewModel extends BaseObservable implements LoaderManager.LoaderCallbacks<List<String>> {
    @SuppressLint("StaticFieldLeak")
    private static FragmentServerSelectionBinding binding;
    private final Context context;

    public ServerSelectionFragmentViewModel(@NonNull final Context context) {
        this.context = context;
    }

    public void init(View v) {
        binding = DataBindingUtil.getBinding(v);
        binding.rvServer.setLayoutManager(new LinearLayoutManager(context));
    }

    @NonNull
    @Override
    public Loader<List<String>> onCreateLoader(int id, @Nullable Bundle args) {
        return new ServerLoader(context);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<String>> loader, List<String> data) {
        // Each delivery builds a new adapter, replacing the whole list instead of updating rows.
        binding.rvServer.setAdapter(new ServerAdapter(R.layout.view_server_item, data));
    }

    /**
     * Left empty, so the last adapter and its list stay attached after a reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<List<String>> loader) {

    }
}
