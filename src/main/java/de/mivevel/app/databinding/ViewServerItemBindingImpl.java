/*
 * Implements the server item binding: the layout's root is the only bound view, a text view that
 * shows the view model's server string and forwards clicks to the handler. Setters OR a bit into
 * mDirtyFlags under the lock and request a rebind. executeBindings takes and clears the mask, then
 * updates only the listener or the text whose inputs changed; bit 0x1 is the view model, 0x2 the
 * handler and 0x4 a full refresh.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;

public class ViewServerItemBindingImpl extends ViewServerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are needed, since the one bound view is the root in slot 0.
        sViewsWithIds = null;
    }

    public ViewServerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ViewServerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (de.mivevel.core.widgets.HMTTextView) bindings[0]
            );
        this.tvMandatorItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with the refresh bit, which passes both the
                // 0x5 and 0x6 checks, so the first pass sets both the listener and the text.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.adapter.viewmodel.ServerItemViewModel) variable);
        }
        else {
            // Any other variable id is ignored and reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.mivevel.app.adapter.viewmodel.ServerItemViewModel ViewModel) {
        // Watches the new view model in slot 0 and stops watching the old one; only its
        // whole-object notifications, handled below, mark it dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.mivevel.app.adapter.viewmodel.ServerItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.mivevel.app.adapter.viewmodel.ServerItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        java.lang.String viewModelServer = null;
        de.mivevel.app.adapter.viewmodel.ServerItemViewModel viewModel = mViewModel;

        // Example: setHandler alone leaves the mask at 0x2, so only the listener is reset and the
        // text keeps its value; setViewModel gives 0x1, which rereads the server string.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null view model leaves viewModelServer null, and that null is what gets passed
                // to setText.
                if (viewModel != null) {
                    // read viewModel.server
                    viewModelServer = viewModel.getServer();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvMandatorItem.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMandatorItem, viewModelServer);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): null
    flag mapping end*/
}
