/*
 * Typed access to the coffee stamp coupon layout: a container and three labels. The static inflate
 * and bind methods build or adopt the layout's views through ViewDataBinding and return them as
 * this abstract type. A concrete subclass fills the four final view fields through the protected
 * constructor. Every overload without a component passes DataBindingUtil's default component on to
 * an overload that takes one, so each path ends in inflateInternal or the protected bind with the
 * same layout id.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binds the views of R.layout.view_coffee_stamp_coupon: the coupon container and its three labels (voucher count,
 * "free" and "coffee"). The view fields are set once in the constructor and are never null.
 */
public abstract class ViewCoffeeStampCouponBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCouponContainer;

  @NonNull
  public final HMTTextView tvCoffeeStampVoucherCoffee;

  @NonNull
  public final HMTTextView tvCoffeeStampVoucherCount;

  @NonNull
  public final HMTTextView tvCoffeeStampVoucherFree;

  /**
   * The subclass passes in the views it found in the layout. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected ViewCoffeeStampCouponBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCouponContainer, HMTTextView tvCoffeeStampVoucherCoffee,
      HMTTextView tvCoffeeStampVoucherCount, HMTTextView tvCoffeeStampVoucherFree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCouponContainer = clCouponContainer;
    this.tvCoffeeStampVoucherCoffee = tvCoffeeStampVoucherCoffee;
    this.tvCoffeeStampVoucherCount = tvCoffeeStampVoucherCount;
    this.tvCoffeeStampVoucherFree = tvCoffeeStampVoucherFree;
  }

  @NonNull
  public static ViewCoffeeStampCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload below takes an explicit one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view comes
    // back unattached. With true, it is added to root.
    return ViewDataBinding.<ViewCoffeeStampCouponBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_coupon, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ViewCoffeeStampCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoffeeStampCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root has no parent layout parameters until the caller adds
    // it somewhere.
    return ViewDataBinding.<ViewCoffeeStampCouponBinding>inflateInternal(inflater, R.layout.view_coffee_stamp_coupon, null, false, component);
  }

  public static ViewCoffeeStampCouponBinding bind(@NonNull View view) {
    // The view must be the root of view_coffee_stamp_coupon, because the result is cast to this
    // binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoffeeStampCouponBinding bind(@NonNull View view, @Nullable Object component) {
    // Both public bind paths end here, with the layout id fixed to the coupon layout.
    return (ViewCoffeeStampCouponBinding)bind(component, view, R.layout.view_coffee_stamp_coupon);
  }
}
