/*
 * Shows the user's coupons in a RecyclerView, or an info panel with a no-coupons message when
 * there are none. init fills the list at once from CouponManager's current coupons. Later,
 * onLoadFinished replaces the adapter with the loader's result. init must run first because the
 * loader callbacks use the binding it creates.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import de.mivevel.app.R;
import de.mivevel.app.adapter.CouponAdapter;
import de.mivevel.app.databinding.FragmentCouponListBinding;
import de.mivevel.core.data.CouponManager;
import de.mivevel.core.data.loader.CouponsLoader;
import de.mivevel.core.data.models.Coupon;

import java.util.List;

public class CouponListFragmentViewModel implements LoaderManager.LoaderCallbacks<List<Coupon>> {

    private final Context context;

    private FragmentCouponListBinding binding;

    public CouponListFragmentViewModel(Context context) {
        this.context = context;
    }

    public void init(View view) {
        // Creates the binding that both the cached and the loaded paths draw into.
        this.binding = DataBindingUtil.bind(view);

        binding.rvCoupons.setLayoutManager(new LinearLayoutManager(context));

        List<Coupon> coupons = CouponManager.getInstance().getCoupons();

        // A null or empty cache shows the info panel and message instead of the list.
        if (coupons != null && !coupons.isEmpty()) {
            binding.rvCoupons.setVisibility(View.VISIBLE);
            binding.rvCoupons.setAdapter(new CouponAdapter(context, R.layout.view_coupon_list_item, coupons));
        } else {
            binding.rvCoupons.setVisibility(View.GONE);
            binding.svInfo.setVisibility(View.VISIBLE);
            binding.tvNoCouponsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Loader<List<Coupon>> onCreateLoader(int id, Bundle args) {
        return new CouponsLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<List<Coupon>> loader, List<Coupon> data) {

        // Each non-empty result gets a fresh adapter. The info views are hidden explicitly, since
        // init may have shown them for an empty cache.
        if (data != null && !data.isEmpty()) {
            Log.i("Coupons angekommen: ", String.valueOf(data.size()));

            binding.svInfo.setVisibility(View.GONE);
            binding.tvNoCouponsText.setVisibility(View.GONE);
            binding.rvCoupons.setVisibility(View.VISIBLE);
            binding.rvCoupons.setAdapter(new CouponAdapter(context, R.layout.view_coupon_list_item, data));
        } else {
            Log.i("Coupons angekommen: ", "0");
            binding.rvCoupons.setVisibility(View.GONE);
            binding.svInfo.setVisibility(View.VISIBLE);
            binding.tvNoCouponsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Coupon>> loader) {

    }
}
