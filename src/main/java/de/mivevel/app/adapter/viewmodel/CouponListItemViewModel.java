/*
 * Declares loader callbacks typed for a list of coupons: onCreateLoader returns null, and the
 * load-finished and reset callbacks have empty bodies.
 */
package de.mivevel.app.adapter.viewmodel;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import de.mivevel.core.data.models.Coupon;

import java.util.List;

public class CouponListItemViewModel implements LoaderManager.LoaderCallbacks<List<Coupon>> {

    @Override
    public Loader<List<Coupon>> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoadFinished(Loader<List<Coupon>> loader, List<Coupon> data) {

    }

    @Override
    public void onLoaderReset(Loader<List<Coupon>> loader) {

    }
}
