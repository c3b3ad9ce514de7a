/*
 * Declares the typed binding for the logged-out profile layout: public references to its seven
 * views, two bindable variables (a login flag and a ProfileFragmentViewModel), and static
 * factories that inflate or bind the view_profile_logged_out layout. The setters are abstract, so
 * ViewProfileLoggedOutBindingImpl decides how a new value marks the views for rebinding. The
 * getters here only return the protected fields that subclass writes. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated twin, which
 * does the real work.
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

public abstract class ViewProfileLoggedOutBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView btnProfileSelectLogin;

  @NonNull
  public final HMTTextView btnProfileSelectRegister;

  @NonNull
  public final RelativeLayout rlProfileSelectLoginInside;

  @NonNull
  public final HMTTextView tvProfileRegisterTitle;

  @NonNull
  public final HMTTextView tvProfileSelectLoginSubtitle;

  @NonNull
  public final HMTTextView tvProfileSelectLoginTitle;

  @NonNull
  public final HMTTextView tvProfileSelectRegisterSubtitle;

  /**
   * Written only through the subclass setter and read by getIsLoggedIn; it stays false until a
   * value is set, and false leaves the logged-out view visible.
   */
  @Bindable
  protected boolean mIsLoggedIn;

  @Bindable
  protected ProfileFragmentViewModel mViewModel;

  /**
   * _localFieldCount is how many observable objects the base class can watch at once;
   * ViewProfileLoggedOutBindingImpl passes 1, for the view model.
   */
  protected ViewProfileLoggedOutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HMTTextView btnProfileSelectLogin,
      HMTTextView btnProfileSelectRegister, RelativeLayout rlProfileSelectLoginInside,
      HMTTextView tvProfileRegisterTitle, HMTTextView tvProfileSelectLoginSubtitle,
      HMTTextView tvProfileSelectLoginTitle, HMTTextView tvProfileSelectRegisterSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProfileSelectLogin = btnProfileSelectLogin;
    this.btnProfileSelectRegister = btnProfileSelectRegister;
    this.rlProfileSelectLoginInside = rlProfileSelectLoginInside;
    this.tvProfileRegisterTitle = tvProfileRegisterTitle;
    this.tvProfileSelectLoginSubtitle = tvProfileSelectLoginSubtitle;
    this.tvProfileSelectLoginTitle = tvProfileSelectLoginTitle;
    this.tvProfileSelectRegisterSubtitle = tvProfileSelectRegisterSubtitle;
  }

  public abstract void setIsLoggedIn(boolean isLoggedIn);

  public boolean getIsLoggedIn() {
    return mIsLoggedIn;
  }

  public abstract void setViewModel(@Nullable ProfileFragmentViewModel viewModel);

  @Nullable
  public ProfileFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewProfileLoggedOutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the returned root is detached and the
    // caller must add it to a view hierarchy.
    return ViewDataBinding.<ViewProfileLoggedOutBinding>inflateInternal(inflater, R.layout.view_profile_logged_out, null, false, component);
  }

  @NonNull
  public static ViewProfileLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewProfileLoggedOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ViewProfileLoggedOutBinding>inflateInternal(inflater, R.layout.view_profile_logged_out, parent, attachToParent, component);
  }

  public static ViewProfileLoggedOutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewProfileLoggedOutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id given to the base bind call belonging to this binding type.
    return (ViewProfileLoggedOutBinding)bind(component, view, R.layout.view_profile_logged_out);
  }
}
