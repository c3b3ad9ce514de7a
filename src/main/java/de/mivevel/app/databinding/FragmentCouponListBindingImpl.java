/*
 * Concrete binding for the coupon list layout: it resolves the root and three id-bearing views
 * into slots and keeps a dirty-bit long, but its binding pass writes nothing to the views. The
 * view model is only stored for getViewModel; with no observable slots onFieldChange always
 * reports no change. executeBindings just clears the pending bits, which makes hasPendingBindings
 * false afterwards.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CouponListFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public class FragmentCouponListBindingImpl extends FragmentCouponListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 are reached by id; slot 0 is the root, found without an id.
        sViewsWithIds.put(R.id.sv_info, 1);
        sViewsWithIds.put(R.id.tv_no_coupons_text, 2);
        sViewsWithIds.put(R.id.rv_coupons, 3);
    }

    public FragmentCouponListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover the root plus the three public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentCouponListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields.
        super(bindingComponent, root, 0, (RecyclerView) bindings[3], (ScrollView) bindings[1], (HMTTextView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 is the only bit ever set after construction, and nothing reads it besides
            // hasPendingBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts a single variable id, routed to setViewModel; every other id returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 != variableId) {
            variableSet = false;
        } else {
            setViewModel((CouponListFragmentViewModel) variable);
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CouponListFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        // Clears the flags under the lock; no view is updated because this layout binds no
        // expressions.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
