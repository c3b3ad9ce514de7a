/*
 * Declares the typed binding for a single server list item: one text view reference, two bindable
 * variables (a click handler and a ServerItemViewModel) and static factories for the
 * view_server_item layout. Setters are abstract and implemented by ViewServerItemBindingImpl, and
 * the getters return the fields that subclass writes. Each factory without a component passes
 * DataBindingUtil.getDefaultComponent() to its deprecated twin.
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

import de.mivevel.app.R;
import de.mivevel.app.adapter.viewmodel.ServerItemViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class ViewServerItemBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView tvMandatorItem;

  /**
   * Held as a plain listener and not observed; the subclass sets it on tvMandatorItem whenever it
   * changes.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected ServerItemViewModel mViewModel;

  protected ViewServerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMTTextView tvMandatorItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMandatorItem = tvMandatorItem;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  public abstract void setViewModel(@Nullable ServerItemViewModel viewModel);

  @Nullable
  public ServerItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated detached, with no parent and attachToParent false; the caller must add the root to
    // a hierarchy.
    return ViewDataBinding.<ViewServerItemBinding>inflateInternal(inflater, R.layout.view_server_item, null, false, component);
  }

  @NonNull
  public static ViewServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewServerItemBinding>inflateInternal(inflater, R.layout.view_server_item, parent, attachToParent, component);
  }

  public static ViewServerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewServerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from view_server_item.
    return (ViewServerItemBinding)bind(component, view, R.layout.view_server_item);
  }
}
