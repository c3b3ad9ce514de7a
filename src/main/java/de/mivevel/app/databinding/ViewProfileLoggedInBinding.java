/*
 * Declares the binding for the logged-in profile header. It exposes a container and three text
 * views as public final fields and holds a ProfileFragmentViewModel and a login flag as bindable
 * state. Static inflate and bind factories tie it to R.layout.view_profile_logged_in. The setters
 * are abstract; the subclass turns each change into dirty bits and view updates.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class ViewProfileLoggedInBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlProfileInfoInside;

  @NonNull
  public final HMTTextView tvBankBalance;

  @NonNull
  public final HMTTextView tvBankBalanceLeft;

  @NonNull
  public final HMTTextView tvProfileName;

  @Bindable
  protected ProfileFragmentViewModel mViewModel;

  /**
   * A primitive boolean, so it is false until set and getIsLoggedIn never returns null.
   */
  @Bindable
  protected boolean mIsLoggedIn;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass registers.
   */
  protected ViewProfileLoggedInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlProfileInfoInside, HMTTextView tvBankBalance,
      HMTTextView tvBankBalanceLeft, HMTTextView tvProfileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlProfileInfoInside = rlProfileInfoInside;
    this.tvBankBalance = tvBankBalance;
    this.tvBankBalanceLeft = tvBankBalanceLeft;
    this.tvProfileName = tvProfileName;
  }

  public abstract void setViewModel(@Nullable ProfileFragmentViewModel viewModel);

  @Nullable
  public ProfileFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract so the subclass can mark the visibility dirty when the flag changes.
   */
  public abstract void setIsLoggedIn(boolean isLoggedIn);

  public boolean getIsLoggedIn() {
    return mIsLoggedIn;
  }

  /**
   * When attachToRoot is true, the inflated view is added to root.
   */
  @NonNull
  public static ViewProfileLoggedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileLoggedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileLoggedInBinding>inflateInternal(inflater, R.layout.view_profile_logged_in, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent; the caller attaches the root view.
   */
  @NonNull
  public static ViewProfileLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewProfileLoggedInBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileLoggedInBinding>inflateInternal(inflater, R.layout.view_profile_logged_in, null, false, component);
  }

  /**
   * The view passed in must be the root of view_profile_logged_in, or the cast in the component
   * overload fails.
   */
  public static ViewProfileLoggedInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileLoggedInBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewProfileLoggedInBinding)bind(component, view, R.layout.view_profile_logged_in);
  }
}
