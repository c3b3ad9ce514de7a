/*
 * Declares the rating layout's binding: public fields for six of its views, a bindable view model,
 * and static factories that inflate R.layout.fragment_rating or bind an existing view. Each
 * factory without a component argument passes DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart, and inflation goes through ViewDataBinding.inflateInternal. Subclasses
 * supply setViewModel.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.RatingFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentRatingBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView btnNeutralRateAppLayer;

  @NonNull
  public final ImageView ivRateAppIcon;

  @NonNull
  public final HMTTextView rateAppLayerBtnNegative;

  @NonNull
  public final LinearLayout rlRateAppLayerTopContainer;

  @NonNull
  public final ScrollView svRateApp;

  @NonNull
  public final HMTTextView tvRateAppLayerTitle;

  /**
   * Assigned only by a subclass's setViewModel; null until then, and the value getViewModel
   * returns.
   */
  @Bindable
  protected RatingFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * are stored as given in the public fields.
   */
  protected FragmentRatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMTTextView btnNeutralRateAppLayer, ImageView ivRateAppIcon,
      HMTTextView rateAppLayerBtnNegative, LinearLayout rlRateAppLayerTopContainer,
      ScrollView svRateApp, HMTTextView tvRateAppLayerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNeutralRateAppLayer = btnNeutralRateAppLayer;
    this.ivRateAppIcon = ivRateAppIcon;
    this.rateAppLayerBtnNegative = rateAppLayerBtnNegative;
    this.rlRateAppLayerTopContainer = rlRateAppLayerTopContainer;
    this.svRateApp = svRateApp;
    this.tvRateAppLayerTitle = tvRateAppLayerTitle;
  }

  public abstract void setViewModel(@Nullable RatingFragmentViewModel viewModel);

  @Nullable
  public RatingFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * attachToRoot true adds the inflated root to root; false uses root only for layout parameters.
   */
  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRatingBinding>inflateInternal(inflater, R.layout.fragment_rating, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<FragmentRatingBinding>inflateInternal(inflater, R.layout.fragment_rating, null, false, component);
  }

  public static FragmentRatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRatingBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a fragment_rating layout; the base bind result is cast to
    // this type.
    return (FragmentRatingBinding)bind(component, view, R.layout.fragment_rating);
  }
}
