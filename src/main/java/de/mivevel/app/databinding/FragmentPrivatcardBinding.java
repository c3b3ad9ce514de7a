/*
 * Declares the typed view fields and the two layout variables for fragment_privatcard, with
 * inflate and bind entry points that return this type. The view fields are fixed in the
 * constructor, the variables are held in mViewModel and mHandler, and writing them is left to the
 * subclass's setViewModel and setHandler. Every inflate and bind overload ends in ViewDataBinding
 * with R.layout.fragment_privatcard, the short ones passing DataBindingUtil's default component.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.PrivatCardFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binds the views of R.layout.fragment_privatcard: the front and back card images, the points
 * container and the link shown only for German customers. The view model and a click handler are
 * the layout variables.
 */
public abstract class FragmentPrivatcardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPrivatcardBack;

  @NonNull
  public final ImageView ivPrivatcardFront;

  @NonNull
  public final LinearLayout llPrivatcardPointsContainer;

  @NonNull
  public final HMTTextView tLinkOnlyDe;

  /**
   * Read back by getViewModel; set through setViewModel in the subclass, which also schedules the
   * rebind.
   */
  @Bindable
  protected PrivatCardFragmentViewModel mViewModel;

  /**
   * The listener the layout puts on the card images; null is allowed and clears it there.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount is the number of observables the subclass watches, passed straight to
   * ViewDataBinding.
   */
  protected FragmentPrivatcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPrivatcardBack, ImageView ivPrivatcardFront,
      LinearLayout llPrivatcardPointsContainer, HMTTextView tLinkOnlyDe) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPrivatcardBack = ivPrivatcardBack;
    this.ivPrivatcardFront = ivPrivatcardFront;
    this.llPrivatcardPointsContainer = llPrivatcardPointsContainer;
    this.tLinkOnlyDe = tLinkOnlyDe;
  }

  /**
   * Abstract so the subclass can mark its dirty bit and request a rebind together with storing the
   * value.
   */
  public abstract void setViewModel(@Nullable PrivatCardFragmentViewModel viewModel);

  @Nullable
  public PrivatCardFragmentViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentPrivatcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app's default binding component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivatcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPrivatcardBinding>inflateInternal(inflater, R.layout.fragment_privatcard, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivatcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPrivatcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the root is never attached; the caller adds binding.getRoot() itself.
    return ViewDataBinding.<FragmentPrivatcardBinding>inflateInternal(inflater, R.layout.fragment_privatcard, null, false, component);
  }

  public static FragmentPrivatcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrivatcardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of fragment_privatcard, because the result is cast to this type.
    return (FragmentPrivatcardBinding)bind(component, view, R.layout.fragment_privatcard);
  }
}
