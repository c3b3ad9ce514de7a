/*
 * Declares the scanner layout's binding: public fields for six views (a FrameLayout, an EditText,
 * an ImageView, two LinearLayouts and a ProgressBar) plus two bindable variables, a
 * ScannerFragmentViewModel and a View.OnClickListener. Static factories inflate
 * R.layout.fragment_scanner or bind an existing view; those without a component pass
 * DataBindingUtil.getDefaultComponent() to their deprecated counterparts. A subclass implements
 * both setters, which decide how each variable reaches the views.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ScannerFragmentViewModel;

public abstract class FragmentScannerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final EditText etScannerSearch;

  @NonNull
  public final ImageView ivBtnScannerSearch;

  @NonNull
  public final LinearLayout llScannerFragment;

  @NonNull
  public final LinearLayout llScannerSearch;

  @NonNull
  public final ProgressBar pbScannerSearch;

  /**
   * Returned by getViewModel; only a subclass's setViewModel assigns it, so it is null until then.
   */
  @Bindable
  protected ScannerFragmentViewModel mViewModel;

  /**
   * A click handler kept apart from the view model, so it can be set or replaced on its own
   * through setHandler.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the views are kept in
   * the final fields in parameter order.
   */
  protected FragmentScannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout cameraPreview, EditText etScannerSearch, ImageView ivBtnScannerSearch,
      LinearLayout llScannerFragment, LinearLayout llScannerSearch, ProgressBar pbScannerSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraPreview = cameraPreview;
    this.etScannerSearch = etScannerSearch;
    this.ivBtnScannerSearch = ivBtnScannerSearch;
    this.llScannerFragment = llScannerFragment;
    this.llScannerSearch = llScannerSearch;
    this.pbScannerSearch = pbScannerSearch;
  }

  public abstract void setViewModel(@Nullable ScannerFragmentViewModel viewModel);

  @Nullable
  public ScannerFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass, which decides which views the handler is attached to.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return ViewDataBinding.<FragmentScannerBinding>inflateInternal(inflater, R.layout.fragment_scanner, null, false, component);
  }

  public static FragmentScannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScannerBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of a fragment_scanner layout; the base bind result is cast to
    // this type.
    return (FragmentScannerBinding)bind(component, view, R.layout.fragment_scanner);
  }
}
