/*
 * Loads Mandator entries through a MandatorLoader and shows them in the bound RecyclerView, one
 * view_mandator_item row per entry, after init has given the list a linear layout manager.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.mivevel.app.R;
import de.mivevel.app.adapter.MandatorAdapter;
import de.mivevel.app.databinding.FragmentShopSelectionBinding;
import de.mivevel.core.data.loader.MandatorLoader;
import de.mivevel.core.data.models.Mandator;

import java.util.List;

public class ShopSelectionFragmentViewModel implements LoaderManager.LoaderCallbacks<List<Mandator>> {

    private Context context;
    /**
     * Set in init and used in onLoadFinished, so init has to run before the loader delivers data.
     */
    private FragmentShopSelectionBinding binding;

    public ShopSelectionFragmentViewModel(Context context) {
        this.context = context;
    }

    public void init(View view) {
        binding = DataBindingUtil.getBinding(view);
        binding.rvMandators.setLayoutManager(new LinearLayoutManager(context));
    }

    @NonNull
    @Override
    public Loader<List<Mandator>> onCreateLoader(int id, @Nullable Bundle args) {
        return new MandatorLoader(context);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Mandator>> loader, List<Mandator> data) {
        // Each delivery replaces the adapter, so a reload swaps the whole list.
        binding.rvMandators.setAdapter(new MandatorAdapter(R.layout.view_mandator_item, data));
    }

    /**
     * Nothing is cleared here, so the old adapter stays attached after a reset.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<List<Mandator>> loader) {

    }
}
