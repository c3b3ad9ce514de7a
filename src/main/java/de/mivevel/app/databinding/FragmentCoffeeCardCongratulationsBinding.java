/*
 * Declares the data-binding class for the fragment_coffee_card_congratulations layout. Public
 * final fields expose its views, including a nested binding for an included layout, and a bindable
 * view model slot has its setter left to the concrete subclass. Static inflate and bind methods
 * are the entry points. Each overload without a component argument fills in DataBindingUtil's
 * default component and forwards to the overload that calls into ViewDataBinding with this
 * layout's resource id.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentCoffeeCardCongratulationsBinding extends ViewDataBinding {
  @NonNull
  public final View container;

  @NonNull
  public final ImageView cup;

  /**
   * This is the binding of the included coupon layout, not a plain view; that layout's views are
   * reached through it.
   */
  @NonNull
  public final ViewCoffeeStampCouponBigBinding frameInclude;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideLeft;

  @NonNull
  public final Guideline guideRight;

  @NonNull
  public final Guideline guideRightClose;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ImageView ivCloseBtn;

  @NonNull
  public final ImageView ivCongratulations;

  @NonNull
  public final ImageView ivVoucher;

  @NonNull
  public final ConstraintLayout mainView;

  @NonNull
  public final HMTTextView tvFreeCoffee;

  /**
   * Read through getViewModel and assigned only by subclasses through setViewModel; it is null
   * until set.
   */
  @Bindable
  protected CoffeeStampCardCongratulationsFragmentViewModel mViewModel;

  /**
   * The view arguments arrive already located in the inflated tree; _localFieldCount tells the
   * base class how many observable fields this binding tracks.
   */
  protected FragmentCoffeeCardCongratulationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View container, ImageView cup,
      ViewCoffeeStampCouponBigBinding frameInclude, Guideline guideBottom, Guideline guideLeft,
      Guideline guideRight, Guideline guideRightClose, Guideline guideTop, ImageView ivCloseBtn,
      ImageView ivCongratulations, ImageView ivVoucher, ConstraintLayout mainView,
      HMTTextView tvFreeCoffee) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.cup = cup;
    this.frameInclude = frameInclude;
    // Registers the included binding as a child of this one, so the library links its rebinds to
    // this binding.
    setContainedBinding(this.frameInclude);
    this.guideBottom = guideBottom;
    this.guideLeft = guideLeft;
    this.guideRight = guideRight;
    this.guideRightClose = guideRightClose;
    this.guideTop = guideTop;
    this.ivCloseBtn = ivCloseBtn;
    this.ivCongratulations = ivCongratulations;
    this.ivVoucher = ivVoucher;
    this.mainView = mainView;
    this.tvFreeCoffee = tvFreeCoffee;
  }

  /**
   * Implemented by the concrete subclass; passing null clears the model.
   */
  public abstract void setViewModel(@Nullable CoffeeStampCardCongratulationsFragmentViewModel viewModel);

  @Nullable
  public CoffeeStampCardCongratulationsFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout parameters; with attachToRoot false, the returned root view is not added
   * to it.
   */
  @NonNull
  public static FragmentCoffeeCardCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoffeeCardCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and returns its binding, cast to this type.
    return ViewDataBinding.<FragmentCoffeeCardCongratulationsBinding>inflateInternal(inflater, R.layout.fragment_coffee_card_congratulations, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no parent layout parameters and stays detached.
   */
  @NonNull
  public static FragmentCoffeeCardCongratulationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCoffeeCardCongratulationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCoffeeCardCongratulationsBinding>inflateInternal(inflater, R.layout.fragment_coffee_card_congratulations, null, false, component);
  }

  /**
   * Binds an existing view tree inflated from this layout instead of inflating a new one.
   */
  public static FragmentCoffeeCardCongratulationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCoffeeCardCongratulationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which layout the view came from.
    return (FragmentCoffeeCardCongratulationsBinding)bind(component, view, R.layout.fragment_coffee_card_congratulations);
  }
}
