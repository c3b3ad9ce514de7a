/*
 * Concrete binding for the congratulations layout. Static tables describe where each view lands in
 * a 13-slot array, and the constructor fills that array with mapBindings and hands the slots to
 * the abstract parent in its parameter order. Rebinding is driven by a dirty bitmask guarded by
 * synchronizing on this object, where bit 0x4 stands for a full invalidation. executeBindings
 * writes no views of its own and only runs the included binding's pending work, so the view model
 * is stored but drives nothing in this class.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;

public class FragmentCoffeeCardCongratulationsBindingImpl extends FragmentCoffeeCardCongratulationsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 13 is the total slot count: the root in slot 0, the include in slot 1, and eleven views
        // with ids in slots 2 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The include lives inside the view at slot 0, and its binding lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"view_coffee_stamp_coupon_big"},
            new int[] {1},
            new int[] {de.mivevel.app.R.layout.view_coffee_stamp_coupon_big});
        // Maps each view id to its slot so mapBindings can place views that carry no binding
        // expression.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideTop, 2);
        sViewsWithIds.put(R.id.guideBottom, 3);
        sViewsWithIds.put(R.id.guideLeft, 4);
        sViewsWithIds.put(R.id.guideRight, 5);
        sViewsWithIds.put(R.id.guideRightClose, 6);
        sViewsWithIds.put(R.id.cup, 7);
        sViewsWithIds.put(R.id.container, 8);
        sViewsWithIds.put(R.id.iv_voucher, 9);
        sViewsWithIds.put(R.id.iv_congratulations, 10);
        sViewsWithIds.put(R.id.tv_free_coffee, 11);
        sViewsWithIds.put(R.id.iv_close_btn, 12);
    }

    public FragmentCoffeeCardCongratulationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root's view tree and returns the 13 slots filled according to the two
        // tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentCoffeeCardCongratulationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, indexed 0 for frameInclude and 1 for
        // viewModel, as onFieldChange expects. The casts reorder slots into the parent
        // constructor's order: slot 8 is container, and slot 2, guideTop, comes last among the
        // guidelines.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (de.mivevel.app.databinding.ViewCoffeeStampCouponBigBinding) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.mivevel.core.widgets.HMTTextView) bindings[11]
            );
        this.mainView.setTag(null);
        // Attaches this binding to the root view so later lookups for that view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned rather than OR'd: the full-invalidation bit covers the two
                // field bits, so any earlier bits are dropped.
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated as well, since its bindings run through this binding's
        // executeBindings.
        frameInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if either this binding or the include has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (frameInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so callers can tell the variable is
        // not part of this layout; a non-null value of the wrong type throws ClassCastException at
        // the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel ViewModel) {
        // Stores the reference only: it sets no dirty bit and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included layout uses the same lifecycle owner.
        frameInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the indices passed to the parent constructor; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeFrameInclude((de.mivevel.app.databinding.ViewCoffeeStampCouponBigBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFrameInclude(de.mivevel.app.databinding.ViewCoffeeStampCouponBigBinding FrameInclude, int fieldId) {
        switch (fieldId) {
            // Only whole-object changes mark the include dirty; a change to a single property
            // returns false and requests nothing.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModel(de.mivevel.app.fragments.viewmodel.CoffeeStampCardCongratulationsFragmentViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // As with the include, only a whole-object change of the view model sets its bit.
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock, so a change arriving during this pass sets fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the include's own pending bindings.
        executeBindingsOn(frameInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): frameInclude
        flag 1 (0x2L): viewModel
    flag mapping end*/
}
