/*
 * Typed handle to the fragment_profile_camera layout: two buttons, the container that hosts the
 * camera preview, and the button row. It also holds two bindable variables, a click handler and a
 * view model. The static factories inflate or bind that layout through the data binding library,
 * which returns the concrete subclass. The abstract setters are implemented there, and the getters
 * here only read the protected fields those setters write.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ProfileCameraFragmentViewModel;

public abstract class FragmentProfileCameraBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCameraTakePicture;

  @NonNull
  public final Button btnCloseCamera;

  @NonNull
  public final FrameLayout cameraPreview;

  @NonNull
  public final LinearLayout llButtonContainer;

  /**
   * A single listener that the generated subclass sets on both buttons, so the listener has to
   * tell the buttons apart by the view it receives.
   */
  @Bindable
  protected View.OnClickListener mHandler;

  @Bindable
  protected ProfileCameraFragmentViewModel mViewModel;

  protected FragmentProfileCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCameraTakePicture, Button btnCloseCamera, FrameLayout cameraPreview,
      LinearLayout llButtonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCameraTakePicture = btnCameraTakePicture;
    this.btnCloseCamera = btnCloseCamera;
    this.cameraPreview = cameraPreview;
    this.llButtonContainer = llButtonContainer;
  }

  /**
   * In the subclass, changing the handler schedules a rebind, and that rebind replaces both
   * buttons' listeners.
   */
  public abstract void setHandler(@Nullable View.OnClickListener handler);

  @Nullable
  public View.OnClickListener getHandler() {
    return mHandler;
  }

  /**
   * In the subclass this only stores the model; no view in the layout reads it while bindings are
   * applied.
   */
  public abstract void setViewModel(@Nullable ProfileCameraFragmentViewModel viewModel);

  @Nullable
  public ProfileCameraFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProfileCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentProfileCameraBinding>inflateInternal(inflater, R.layout.fragment_profile_camera, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentProfileCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileCameraBinding>inflateInternal(inflater, R.layout.fragment_profile_camera, null, false, component);
  }

  public static FragmentProfileCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileCameraBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfileCameraBinding)bind(component, view, R.layout.fragment_profile_camera);
  }
}
