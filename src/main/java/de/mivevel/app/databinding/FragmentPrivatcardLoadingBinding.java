/*
 * Gives typed access to the ProgressBar of the fragment_privatcard_loading layout through
 * ViewDataBinding. An instance comes either from an inflate overload, which builds the layout, or
 * from bind, which wraps a view already built from it. Overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward, so every path ends in a ViewDataBinding call
 * with this layout id.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;

public abstract class FragmentPrivatcardLoadingBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbWebview;

  protected FragmentPrivatcardLoadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar pbWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbWebview = pbWebview;
  }

  @NonNull
  public static FragmentPrivatcardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivatcardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through; with false the caller stays responsible for
    // adding the returned root view to a parent.
    return ViewDataBinding.<FragmentPrivatcardLoadingBinding>inflateInternal(inflater, R.layout.fragment_privatcard_loading, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivatcardLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivatcardLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout parameters from any container.
    return ViewDataBinding.<FragmentPrivatcardLoadingBinding>inflateInternal(inflater, R.layout.fragment_privatcard_loading, null, false, component);
  }

  public static FragmentPrivatcardLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivatcardLoadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from fragment_privatcard_loading; the binding returned for it is
    // cast to this type.
    return (FragmentPrivatcardLoadingBinding)bind(component, view, R.layout.fragment_privatcard_loading);
  }
}
