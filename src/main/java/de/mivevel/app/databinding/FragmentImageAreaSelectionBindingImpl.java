/*
 * Concrete binding for the image area selection layout. It maps the inflated tree into fields,
 * then wires the close and select buttons to the view model's onClickClose and onClickSelect.
 * Changes are tracked in the mDirtyFlags bit set: setViewModel raises 0x1, invalidateAll sets 0x2,
 * and both ask the base class for a rebind. executeBindings later takes and clears the flags under
 * the object lock; if either bit was set, it installs the click listeners, or null listeners when
 * the view model is null. Two cached listener objects are reused and only retargeted to the
 * current view model.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.app.BR;
import de.mivevel.app.R;

public class FragmentImageAreaSelectionBindingImpl extends FragmentImageAreaSelectionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These are indices into the array that mapBindings fills. Indices 0 to 2 are absent here;
        // they hold the root and the two buttons whose tags the constructor clears.
        sViewsWithIds.put(R.id.ll_select_area, 3);
        sViewsWithIds.put(R.id.civ_selected_image, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private OnClickListenerImpl mViewModelOnClickSelectAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnClickCloseAndroidViewViewOnClickListener;

    public FragmentImageAreaSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots, one for each index from 0 to 4 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentImageAreaSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (de.mivevel.core.widgets.HMTTextView) bindings[2]
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.btnCloseImageAreaSelection.setTag(null);
        this.btnSelectImageArea.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the buttons get their listeners even before any
        // view model arrives (null listeners in that case).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags instead of ORing into them, which drops a pending 0x1.
                // Nothing is lost, because executeBindings does the same work for either bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is handled. For any other id nothing changes and false is
        // returned, telling the caller that the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed; the lock pairs with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies anyone observing this binding of the viewModel change before the rebind is
        // requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setViewModel during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so both listeners are bound to the same view model even if the
        // field changes during the pass.
        de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel viewModel = mViewModel;
        de.mivevel.app.databinding.FragmentImageAreaSelectionBindingImpl.OnClickListenerImpl viewModelOnClickSelectAndroidViewViewOnClickListener = null;
        de.mivevel.app.databinding.FragmentImageAreaSelectionBindingImpl.OnClickListenerImpl1 viewModelOnClickCloseAndroidViewViewOnClickListener = null;

        // Example: after setViewModel(vm) the flags are 0x1, and 0x1 & 0x3 = 1, so the listeners
        // are built. After invalidateAll they are 0x2, and 0x2 & 0x3 = 2, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model both locals stay null, so the buttons below get null
                // listeners and stop reacting to clicks.
                if (viewModel != null) {
                    // read viewModel::onClickSelect
                    viewModelOnClickSelectAndroidViewViewOnClickListener = (((mViewModelOnClickSelectAndroidViewViewOnClickListener == null) ? (mViewModelOnClickSelectAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickSelectAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickClose
                    viewModelOnClickCloseAndroidViewViewOnClickListener = (((mViewModelOnClickCloseAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCloseAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickCloseAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each pass replaces whatever listener was set before, including a null one from an
            // earlier pass.
            this.btnCloseImageAreaSelection.setOnClickListener(viewModelOnClickCloseAndroidViewViewOnClickListener);
            this.btnSelectImageArea.setOnClickListener(viewModelOnClickSelectAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that the next click goes to; each setValue retargets it.
         */
        private de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel value;
        public OnClickListenerImpl setValue(de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel value) {
            this.value = value;
            // Returns null for a null value, so the caller installs no listener rather than one
            // that would call into null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view; value is non-null while this listener is installed,
            // because setValue returns null otherwise.
            this.value.onClickSelect(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel value;
        public OnClickListenerImpl1 setValue(de.mivevel.app.fragments.viewmodel.ImageAreaSelectionFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as the select listener, sending the clicked view to onClickClose.
            this.value.onClickClose(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
