/*
 * Abstract binding for one coupon list row. It exposes the date and the "new" badge text views as
 * final fields and holds two bindable values, a Coupon and a click handler. The subclass's setters
 * write these values and schedule a rebind, and the getters only return what was last set. The
 * static inflate and bind overloads all funnel into inflateInternal or the protected bind with the
 * coupon row layout and a binding component.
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
import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binding for view_coupon_list_item, one row of the coupon list. The coupon fills the row, and
 * the click handler comes from outside.
 */
public abstract class ViewCouponListItemBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView tvCouponListDate;

  @NonNull
  public final HMTTextView tvCouponListitemNew;

  @Bindable
  protected Coupon mCoupon;

  /**
   * Protected so that the subclass setter can write it; getHandler only reads it.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * The date view comes before the badge view, and the subclass must pass them in that order.
   */
  protected ViewCouponListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMTTextView tvCouponListDate, HMTTextView tvCouponListitemNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCouponListDate = tvCouponListDate;
    this.tvCouponListitemNew = tvCouponListitemNew;
  }

  /**
   * The concrete setter stores the coupon, sets its dirty bit and requests a rebind, so the row
   * text changes on the next pass, not at once.
   */
  public abstract void setCoupon(@Nullable Coupon coupon);

  /**
   * Null until setCoupon is called, or after setCoupon(null).
   */
  @Nullable
  public Coupon getCoupon() {
    return mCoupon;
  }

  /**
   * Takes effect on the next binding pass, and null removes the click listener.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving attachment and layout parameters to the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewCouponListItemBinding>inflateInternal(inflater, R.layout.view_coupon_list_item, null, false, component);
  }

  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With the parent given and attachToParent false, the parent's layout parameters apply while
    // the caller attaches the view.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCouponListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewCouponListItemBinding>inflateInternal(inflater, R.layout.view_coupon_list_item, parent, attachToParent, component);
  }

  /**
   * Adopts a view that has already been inflated instead of inflating a new one.
   */
  public static ViewCouponListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCouponListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a view_coupon_list_item layout.
    return (ViewCouponListItemBinding)bind(component, view, R.layout.view_coupon_list_item);
  }
}
