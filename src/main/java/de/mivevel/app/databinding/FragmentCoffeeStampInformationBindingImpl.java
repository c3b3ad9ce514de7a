/*
 * Concrete binding for the coffee-stamp information layout: it resolves the layout's views into an
 * array by slot, keeps pending work as bits in one long, and in executeBindings applies the click
 * handler to the text view in slot 1. Bit 1 marks a view-model change, bit 2 a new handler and bit
 * 4 a full invalidation. Writers set bits under the instance lock and then call requestRebind,
 * which schedules executeBindings; that method takes a snapshot of the bits and clears them before
 * touching views.
 */
package de.mivevel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.CoffeeStampCardInformationFragmentViewModel;
import de.mivevel.core.widgets.DynamicImageView;
import de.mivevel.core.widgets.HMTTextView;

public class FragmentCoffeeStampInformationBindingImpl extends FragmentCoffeeStampInformationBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final HMTTextView mboundView1;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 4 before any binding
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to array slots for the views reached by id; slots 0 and 1, the root and
        // the bound text view, are not listed because they are found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide1, 2);
        sViewsWithIds.put(R.id.guide2, 3);
        sViewsWithIds.put(R.id.guide3, 4);
        sViewsWithIds.put(R.id.iv_coffee_stamp_hero, 5);
        sViewsWithIds.put(R.id.cl_circle, 6);
        sViewsWithIds.put(R.id.tv_voucher_short_explanation, 7);
        sViewsWithIds.put(R.id.tv_voucher_short_explanation_free, 8);
        sViewsWithIds.put(R.id.guide4, 9);
        sViewsWithIds.put(R.id.guide5, 10);
        sViewsWithIds.put(R.id.iv_card, 11);
        sViewsWithIds.put(R.id.tv_info_title, 12);
    }

    public FragmentCoffeeStampInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length and must exceed the highest slot used, 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCoffeeStampInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot-to-parameter order must match the id map above, for example slot 6 becomes
        // clCircle; the 1 reserves observable slot 0 for the view model handled in onFieldChange.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[6], (Guideline) bindings[2], (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[9], (Guideline) bindings[10], (ImageView) bindings[11], (DynamicImageView) bindings[5], (HMTTextView) bindings[12], (HMTTextView) bindings[7], (HMTTextView) bindings[8]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (HMTTextView) bindings[1];
        this.mboundView1.setTag(null);
        // Lets a later bind call on the root view find this binding.
        setRootTag(root);
        // Schedules a first full pass so the handler is applied even if setHandler is never
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the bit above the view-model bit 1 and the handler bit 2, so executeBindings'
            // mask 6 covers both a new handler and a full invalidation.
            mDirtyFlags = 4L;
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
     * Returns false for any id this layout does not declare, so a caller can tell the variable was
     * not applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((CoffeeStampCardInformationFragmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Order matters: the field is stored before the dirty bit and the rebind request, so the pass
     * that runs reads the new listener.
     */
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    public void setViewModel(@Nullable CoffeeStampCardInformationFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Slot 0 is the view model; returning true tells the base class a rebind is needed.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((CoffeeStampCardInformationFragmentViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(CoffeeStampCardInformationFragmentViewModel ViewModel, int fieldId) {
        // Only a whole-object change marks bit 1; every other field id returns false and causes no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so changes arriving during this pass set fresh bits
        // for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = this.mHandler;
        // Example: right after construction the flags are 4, 4 & 6 is 4, so the listener is set,
        // to null if no handler was given yet.
        if ((dirtyFlags & 6) != 0) {
            this.mboundView1.setOnClickListener(handler);
        }
    }
}
