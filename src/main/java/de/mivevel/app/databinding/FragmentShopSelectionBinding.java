/*
 * Declares the typed binding for the fragment_shop_selection layout: a public field for the
 * mandator RecyclerView and a bindable view-model slot. A subclass does the concrete work and
 * implements setViewModel. The static inflate and bind methods are the entry points. The short
 * overloads fetch the default binding component and pass it to the deprecated ones, which call
 * ViewDataBinding's inflateInternal or bind with this layout's id.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ShopSelectionFragmentViewModel;

/**
 * Binds the views of R.layout.fragment_shop_selection: the list of shops (mandators), plus the view model variable.
 */
public abstract class FragmentShopSelectionBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor from the mapped view, so it stays the same RecyclerView
   * for the whole life of the binding.
   */
  @NonNull
  public final RecyclerView rvMandators;

  /**
   * Null until setViewModel runs. getViewModel returns the last value set.
   */
  @Bindable
  protected ShopSelectionFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches, and it is passed on
   * unchanged to ViewDataBinding.
   */
  protected FragmentShopSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMandators) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMandators = rvMandators;
  }

  /**
   * Implementations are expected to store the value in mViewModel, because getViewModel only
   * returns that field.
   */
  public abstract void setViewModel(@Nullable ShopSelectionFragmentViewModel viewModel);

  @Nullable
  public ShopSelectionFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentShopSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot has the usual LayoutInflater meaning: when it is true, the inflated layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShopSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentShopSelectionBinding>inflateInternal(inflater, R.layout.fragment_shop_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentShopSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and with attachToRoot false, so the caller must add the returned
    // root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentShopSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentShopSelectionBinding>inflateInternal(inflater, R.layout.fragment_shop_selection, null, false, component);
  }

  public static FragmentShopSelectionBinding bind(@NonNull View view) {
    // Uses the default component, and the view must already have been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentShopSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_shop_selection, because the result is cast to this type.
    return (FragmentShopSelectionBinding)bind(component, view, R.layout.fragment_shop_selection);
  }
}
