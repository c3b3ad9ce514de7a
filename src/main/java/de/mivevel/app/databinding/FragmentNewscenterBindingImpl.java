/*
 * Concrete binding for the news center layout. It locates the root and seven identified views by
 * the indices in sViewsWithIds and passes them to the parent constructor. No view is driven by an
 * expression, so executeBindings only clears the dirty flags. setViewModel only stores the value,
 * without marking anything dirty or requesting a rebind. The flag bits still govern
 * hasPendingBindings: invalidateAll sets 0x2 and requests a pass, and that pass resets them to
 * zero.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.app.BR;
import de.mivevel.app.R;

public class FragmentNewscenterBindingImpl extends FragmentNewscenterBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indices run from 1 to 7, leaving index 0 for the root layout; mapBindings is given 8
        // slots to cover all of them.
        sViewsWithIds.put(R.id.sv_empty_news, 1);
        sViewsWithIds.put(R.id.ll_empty_news, 2);
        sViewsWithIds.put(R.id.ll_pre_login_titlebox, 3);
        sViewsWithIds.put(R.id.iv_pre_login_titlebox_icon, 4);
        sViewsWithIds.put(R.id.tv_pre_login_titlebox_title, 5);
        sViewsWithIds.put(R.id.tv_empty_news, 6);
        sViewsWithIds.put(R.id.rv_news, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentNewscenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentNewscenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the parent's parameters, not the index order. For example,
        // index 4 (the ImageView) comes first and index 1 (the ScrollView) comes fifth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.ScrollView) bindings[1]
            , (de.mivevel.core.widgets.HMTTextView) bindings[6]
            , (de.mivevel.core.widgets.HMTTextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the other seven views are found through sViewsWithIds by
        // id, and their tags are left as they are.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2, so hasPendingBindings reports true until executeBindings runs.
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
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.NewsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.NewsFragmentViewModel ViewModel) {
        // The value is only stored. No flag is set, no property change is announced and no view
        // changes, but getViewModel returns it.
        this.mViewModel = ViewModel;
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
            // Nothing is bound, so clearing the flags is the whole pass and leaves
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
