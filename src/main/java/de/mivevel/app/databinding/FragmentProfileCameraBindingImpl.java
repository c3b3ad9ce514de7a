/*
 * Concrete binding for the camera layout. It locates the views once through mapBindings and then
 * keeps a dirty-flag bitmask recording what changed, so executeBindings applies only the changed
 * parts. The click handler is the only variable that affects views; the view model is stored but
 * never read here.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ProfileCameraFragmentViewModel;

public class FragmentProfileCameraBindingImpl extends FragmentProfileCameraBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Views that have ids but no binding expressions go into slots 3 and 4 of the five-slot
    // bindings array. Slots 0 to 2 hold the root and the two buttons, which the library finds
    // through their binding tags.
    sViewsWithIds.put(R.id.camera_preview, 3);
    sViewsWithIds.put(R.id.ll_button_container, 4);
  }

  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public FragmentProfileCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentProfileCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (android.widget.Button) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        );
    this.btnCameraTakePicture.setTag(null);
    this.btnCloseCamera.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x4 marks a full rebind. The next pass sees 0x4 & 0x5 != 0 and reapplies the handler
        // even when it is still null.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (BR.handler == variableId) {
        setHandler((View.OnClickListener) variable);
      }
      else if (BR.viewModel == variableId) {
        setViewModel((ProfileCameraFragmentViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  public void setHandler(@Nullable View.OnClickListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      // Bit 0x1 marks the handler as changed. After setHandler(h) the flags include 0x1, so the
      // next pass sets h on both buttons.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }
  public void setViewModel(@Nullable ProfileCameraFragmentViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor passes 0 observable fields, so no field change can arrive that would need a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a setter that runs during this pass sets
    // fresh bits for the next pass instead of having them wiped.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener handler = mHandler;

    if ((dirtyFlags & 0x5L) != 0) {
      this.btnCameraTakePicture.setOnClickListener(handler);
      this.btnCloseCamera.setOnClickListener(handler);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
