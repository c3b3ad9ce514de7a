/*
 * Data binding's registry hook for this module. The framework asks each mapper for a binding by
 * layout id and for the name of a BR id, and it follows collectDependencies to reach further
 * mappers. Returning null and 0 says this module knows none of the layouts, so those lookups fall
 * to the other mappers.
 */
package de.mivevel.core;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The core package binds no layouts of its own, so every layout lookup gives null or 0. It still
 * names the BR ids it shares with the app.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id without an entry, for example 25 or any negative id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The data binding library's base adapters mapper is the single dependency, so the framework
    // consults it through this mapper as well.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirror of de.mivevel.core.BR: each key must equal the BR constant of the same name.
   */
  private static class InnerBrLookup {
    /**
     * 26 is only the initial capacity; SparseArray grows if more keys are put.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(26);

    static {
      // Id 0, "_all", is the data binding convention for a change of every property at once.
      sKeys.put(0, "_all");
      sKeys.put(1, "mandator");
      sKeys.put(2, "headerImageUrl");
      sKeys.put(3, "handler");
      sKeys.put(4, "server");
      sKeys.put(5, "mivevelMobilPushEnabled");
      sKeys.put(6, "coupon");
      sKeys.put(7, "frontImage");
      sKeys.put(8, "shopSelection");
      sKeys.put(9, "customerNumber");
      sKeys.put(10, "pushToken");
      sKeys.put(11, "imageUrlCouponDetail");
      sKeys.put(12, "points");
      sKeys.put(13, "backImage");
      sKeys.put(14, "profilePicture");
      sKeys.put(15, "balance");
      sKeys.put(16, "newsItem");
      sKeys.put(17, "name");
      sKeys.put(18, "pushEnabled");
      sKeys.put(19, "viewModel");
      sKeys.put(20, "isLoggedIn");
      sKeys.put(21, "previewShopEnabled");
      sKeys.put(22, "newscenterEnabled");
      sKeys.put(23, "headline");
      sKeys.put(24, "subline");
    }
  }
}
