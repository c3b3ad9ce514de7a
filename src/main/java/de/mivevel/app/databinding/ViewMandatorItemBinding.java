/*
 * Abstract binding for one shop selection row: a flag image, a selected-mark image and a country
 * name text, all exposed as final fields. It holds two bindable values, a click handler and a
 * Mandator, which the subclass's setters write and the getters return unchanged. The static
 * inflate and bind overloads fill in DataBindingUtil's default component and end in
 * inflateInternal or the protected bind with the mandator row layout.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.core.data.models.Mandator;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binding for view_mandator_item, one row of the shop selection: the country flag, the country
 * name and the mark of the selected shop. The mandator and the click handler come from outside.
 */
public abstract class ViewMandatorItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMandatorItemFlag;

  @NonNull
  public final ImageView ivMandatorSelected;

  @NonNull
  public final HMTTextView tvMandatorItem;

  /**
   * Protected so that the subclass setter can write it; getHandler only reads it back.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected Mandator mMandator;

  /**
   * The views come as flag image, selected mark, then name text, and the subclass must pass them
   * in this order.
   */
  protected ViewMandatorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMandatorItemFlag, ImageView ivMandatorSelected, HMTTextView tvMandatorItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMandatorItemFlag = ivMandatorItemFlag;
    this.ivMandatorSelected = ivMandatorSelected;
    this.tvMandatorItem = tvMandatorItem;
  }

  /**
   * Takes effect on the next binding pass, and null removes the click listeners.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * The concrete binding class supplies the setter; getMandator returns whatever value it stored.
   */
  public abstract void setMandator(@Nullable Mandator mandator);

  @Nullable
  public Mandator getMandator() {
    return mMandator;
  }

  @NonNull
  public static ViewMandatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMandatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach: the root gets no parent layout parameters here.
    return ViewDataBinding.<ViewMandatorItemBinding>inflateInternal(inflater, R.layout.view_mandator_item, null, false, component);
  }

  @NonNull
  public static ViewMandatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false gives the parent's layout parameters while the
    // caller attaches the view.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMandatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both parent-taking overloads end here with the mandator row layout id.
    return ViewDataBinding.<ViewMandatorItemBinding>inflateInternal(inflater, R.layout.view_mandator_item, parent, attachToParent, component);
  }

  public static ViewMandatorItemBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMandatorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_mandator_item layout.
    return (ViewMandatorItemBinding)bind(component, view, R.layout.view_mandator_item);
  }
}
