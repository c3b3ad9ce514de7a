/*
 * Connects the fragment_scanner layout to its binding: seven views are mapped into an array, six
 * go to the superclass fields and slot 0 is kept as the root. The handler and viewModel variables
 * arrive through setVariable or their setters, and only the handler reaches a view. setHandler
 * raises bit 0x1 and requests a rebind. executeBindings takes the flags under the lock and, if bit
 * 0x1 or the full-rebind bit 0x2 is set, puts the handler on the search button. The constructor's
 * invalidateAll sets 0x2, so the first pass always applies the listener, even a null one.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ScannerFragmentViewModel;

/**
 * Binds the click handler to the search button. The view model is only stored, because no view
 * reads it. Dirty bits: 0x1 is the handler and 0x2 is a full rebind.
 */
public class FragmentScannerBindingImpl extends FragmentScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slot 1 the search button, both found by tag. The rest have ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot index in the mapped array, and the constructor casts rely on these
        // exact positions; for example, slot 3 must hold the FrameLayout camera_preview.
        sViewsWithIds.put(R.id.ll_scanner_fragment, 2);
        sViewsWithIds.put(R.id.camera_preview, 3);
        sViewsWithIds.put(R.id.ll_scanner_search, 4);
        sViewsWithIds.put(R.id.et_scanner_search, 5);
        sViewsWithIds.put(R.id.pb_scanner_search, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6, where 6 is the highest index put above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes its views in its own parameter order, not in slot order, so slot 3
        // is passed first and the search button, slot 1, third.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            );
        // The search button has no entry in sViewsWithIds and was found by its tag, so that tag is
        // cleared here, like the root's.
        this.ivBtnScannerSearch.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 after the fields are assigned, so the first executeBindings pass installs
        // the current handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them; a pending handler bit is still
                // covered because executeBindings tests 0x2 as well.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3: handler, 19: viewModel. Any other id returns false.
        if (BR.handler == variableId) {
            // A value that is not an OnClickListener throws ClassCastException here instead of
            // returning false.
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((ScannerFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ScannerFragmentViewModel ViewModel) {
        // Only stores the reference. No flag is raised and no rebind is requested.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // OR-ing keeps any full rebind that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that the handler property changed, then schedules the
        // pass that applies it.
        notifyPropertyChanged(BR.handler);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mHandler is read after the flags are taken; a later setHandler raises the bit again, so
        // its value is applied on the next pass.
        android.view.View.OnClickListener handler = mHandler;
        // 0x3 is the handler bit or a full rebind; a null handler clears the listener.
        if ((dirtyFlags & 0x3L) != 0) {

            // After construction dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the listener is set;
            // after setHandler alone it is 0x1, which also matches; at 0 the listener is left as
            // it is.
            this.ivBtnScannerSearch.setOnClickListener(handler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
