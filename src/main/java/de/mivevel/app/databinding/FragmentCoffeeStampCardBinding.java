/*
 * Gives typed access to the views of the coffee stamp card layout, plus twelve nested bindings:
 * ten cup bindings, one arrow binding and one coupon binding. It also holds two bindable
 * variables, a view model and a click handler. All the static inflate and bind factories go
 * through ViewDataBinding with R.layout.fragment_coffee_stamp_card, which yields a concrete
 * subclass. That subclass implements the two abstract setters and is the only writer of mViewModel
 * and mHandler. Callers first inflate or bind, then set the variables, then reach views through
 * the final fields.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentCoffeeStampCardBinding extends ViewDataBinding {
  /**
   * Receives every view and nested binding already located by the subclass. Each nested binding is
   * passed to setContainedBinding straight after assignment, which records this binding as its
   * container so that the child's rebind requests are routed through this parent.
   */
  protected FragmentCoffeeStampCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView background, ConstraintLayout clCoffeeStampCupContainer,
      ConstraintLayout coffeeStampFrontContainer, ViewCoffeeStampCupBinding cup1,
      ViewCoffeeStampCupBinding cup10, ViewCoffeeStampArrowBinding cup11,
      ViewCoffeeStampCouponBinding cup12, ViewCoffeeStampCupBinding cup2,
      ViewCoffeeStampCupBinding cup3, ViewCoffeeStampCupBinding cup4, ViewCoffeeStampCupBinding cup5,
      ViewCoffeeStampCupBinding cup6, ViewCoffeeStampCupBinding cup7, ViewCoffeeStampCupBinding cup8,
      ViewCoffeeStampCupBinding cup9, ConstraintLayout flCoffeeStampCardContainer,
      ImageView ivCoffeeStampCardTeaser, ImageView ivCoffeestampTchibocardBack,
      ImageView ivForeround, ConstraintLayout tchibocardBackContainer, HMTTextView tvNecessaryCoupons) {
    // _localFieldCount sets how many observable slots the superclass reserves. The implementing
    // class passes 13: one per nested binding plus one for the view model.
    super(_bindingComponent, _root, _localFieldCount);
    this.background = background;
    this.clCoffeeStampCupContainer = clCoffeeStampCupContainer;
    this.coffeeStampFrontContainer = coffeeStampFrontContainer;
    this.cup1 = cup1;
    setContainedBinding(this.cup1);
    this.cup10 = cup10;
    setContainedBinding(this.cup10);
    this.cup11 = cup11;
    setContainedBinding(this.cup11);
    this.cup12 = cup12;
    setContainedBinding(this.cup12);
    this.cup2 = cup2;
    setContainedBinding(this.cup2);
    this.cup3 = cup3;
    setContainedBinding(this.cup3);
    this.cup4 = cup4;
    setContainedBinding(this.cup4);
    this.cup5 = cup5;
    setContainedBinding(this.cup5);
    this.cup6 = cup6;
    setContainedBinding(this.cup6);
    this.cup7 = cup7;
    setContainedBinding(this.cup7);
    this.cup8 = cup8;
    setContainedBinding(this.cup8);
    this.cup9 = cup9;
    setContainedBinding(this.cup9);
    this.flCoffeeStampCardContainer = flCoffeeStampCardContainer;
    this.ivCoffeeStampCardTeaser = ivCoffeeStampCardTeaser;
    this.ivCoffeestampTchibocardBack = ivCoffeestampTchibocardBack;
    this.ivForeround = ivForeround;
    this.tchibocardBackContainer = tchibocardBackContainer;
    this.tvNecessaryCoupons = tvNecessaryCoupons;
  }

  /**
   * The implementation stores the model, registers it for property-change observation and
   * schedules a rebind. Passing null unregisters the model and leaves the back image fed with
   * null.
   */
  public abstract void setViewModel(@Nullable CoffeeStampCardFragmentViewModel viewModel);

  /**
   * The implementation stores the listener and schedules a rebind, which puts it on
   * flCoffeeStampCardContainer. Null removes the click listener on the next pass.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  /**
   * Returns whatever setViewModel last stored, or null before the first call.
   */
  @Nullable
  public CoffeeStampCardFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component. Root supplies layout params, and the inflated view is added to it
   * only when attachToRoot is true.
   */
  @NonNull
  public static FragmentCoffeeStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout and returns the binding instance registered for it, using
   * the given component for binding adapters.
   */
  @Deprecated
  @NonNull
  public static FragmentCoffeeStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCoffeeStampCardBinding>inflateInternal(inflater, R.layout.fragment_coffee_stamp_card, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentCoffeeStampCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoffeeStampCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCoffeeStampCardBinding>inflateInternal(inflater, R.layout.fragment_coffee_stamp_card, null, false, component);
  }

  /**
   * The view is expected to be the root of fragment_coffee_stamp_card. The returned binding is
   * looked up for that layout id and cast to this type.
   */
  public static FragmentCoffeeStampCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoffeeStampCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCoffeeStampCardBinding)bind(component, view, R.layout.fragment_coffee_stamp_card);
  }

  /**
   * Backing fields for the getters; only the subclass setters assign them, before requesting a
   * rebind.
   */
  @Bindable
  protected CoffeeStampCardFragmentViewModel mViewModel;

  @Bindable
  protected View.OnClickListener mHandler;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ConstraintLayout clCoffeeStampCupContainer;

  @NonNull
  public final ConstraintLayout coffeeStampFrontContainer;

  /**
   * cup1 to cup10 are all cup bindings and are filled from consecutive include slots 4 to 13 in
   * the implementing class.
   */
  @NonNull
  public final ViewCoffeeStampCupBinding cup1;

  @NonNull
  public final ViewCoffeeStampCupBinding cup10;

  /**
   * cup11 and cup12 share the numbering but have different binding types: an arrow binding and a
   * coupon binding.
   */
  @NonNull
  public final ViewCoffeeStampArrowBinding cup11;

  @NonNull
  public final ViewCoffeeStampCouponBinding cup12;

  @NonNull
  public final ViewCoffeeStampCupBinding cup2;

  @NonNull
  public final ViewCoffeeStampCupBinding cup3;

  @NonNull
  public final ViewCoffeeStampCupBinding cup4;

  @NonNull
  public final ViewCoffeeStampCupBinding cup5;

  @NonNull
  public final ViewCoffeeStampCupBinding cup6;

  @NonNull
  public final ViewCoffeeStampCupBinding cup7;

  @NonNull
  public final ViewCoffeeStampCupBinding cup8;

  @NonNull
  public final ViewCoffeeStampCupBinding cup9;

  /**
   * The click handler from setHandler is attached to this container.
   */
  @NonNull
  public final ConstraintLayout flCoffeeStampCardContainer;

  @NonNull
  public final ImageView ivCoffeeStampCardTeaser;

  /**
   * Shows the view model's back image; it is rebound when the model or its backImage property
   * changes.
   */
  @NonNull
  public final ImageView ivCoffeestampTchibocardBack;

  @NonNull
  public final ImageView ivForeround;

  @NonNull
  public final ConstraintLayout tchibocardBackContainer;

  @NonNull
  public final HMTTextView tvNecessaryCoupons;
}
