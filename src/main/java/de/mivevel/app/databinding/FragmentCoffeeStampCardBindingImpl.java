/*
 * Binds the coffee stamp card layout to its view model and click handler, using a bitmask of dirty
 * flags so that only work whose inputs changed is redone. Construction maps the inflated hierarchy
 * into a 22-entry array, with indices fixed by the static include and id tables. It hands the
 * typed entries to the base class, then marks everything dirty. Setters and change callbacks OR
 * bits into mDirtyFlags under the object's lock and request a rebind. executeBindings later takes
 * a snapshot of the mask, clears it, applies the handler and back image where their bits are set,
 * and runs the twelve nested bindings. Invalidation, pending-binding checks and the lifecycle
 * owner are passed on to every nested binding.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.app.BR;

public class FragmentCoffeeStampCardBindingImpl extends FragmentCoffeeStampCardBinding  {

    /**
     * The 22 slots cover every mapped view. Slot 2, the cup container, holds twelve included
     * layouts at slots 4 to 15: ten cups in order, then the arrow at 14 and the coupon at 15. The
     * constructor's casts depend on this order, for example cup1 is bindings[4] and cup10 is
     * bindings[13].
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(2, 
            new String[] {"view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_cup", "view_coffee_stamp_arrow", "view_coffee_stamp_coupon"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15},
            new int[] {de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_cup, de.mivevel.app.R.layout.view_coffee_stamp_arrow, de.mivevel.app.R.layout.view_coffee_stamp_coupon});
        // These views are found by resource id and placed at slots 16 to 21. Slots 0 to 3 are
        // views found by their layout tags instead; their tags are cleared after mapping.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.mivevel.app.R.id.coffee_stamp_front_container, 16);
        sViewsWithIds.put(de.mivevel.app.R.id.background, 17);
        sViewsWithIds.put(de.mivevel.app.R.id.iv_foreround, 18);
        sViewsWithIds.put(de.mivevel.app.R.id.iv_coffee_stamp_card_teaser, 19);
        sViewsWithIds.put(de.mivevel.app.R.id.tv_necessary_coupons, 20);
        sViewsWithIds.put(de.mivevel.app.R.id.tchibocard_back_container, 21);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks root and fills an array of 22 entries using the include and id tables,
     * then delegates to the private constructor.
     */
    public FragmentCoffeeStampCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The argument order must match the superclass parameters. For example, background is
     * bindings[17] and tvNecessaryCoupons is bindings[20]. A mismatch between a slot and a type
     * fails at the cast.
     */
    private FragmentCoffeeStampCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (android.widget.ImageView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[4]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[13]
            , (de.mivevel.app.databinding.ViewCoffeeStampArrowBinding) bindings[14]
            , (de.mivevel.app.databinding.ViewCoffeeStampCouponBinding) bindings[15]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[5]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[6]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[7]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[8]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[9]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[10]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[11]
            , (de.mivevel.app.databinding.ViewCoffeeStampCupBinding) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (de.mivevel.core.widgets.HMTTextView) bindings[20]
            );
        // The tags on these views were only needed to locate them during mapping, so they are
        // reset to null.
        this.clCoffeeStampCupContainer.setTag(null);
        this.flCoffeeStampCardContainer.setTag(null);
        this.ivCoffeestampTchibocardBack.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later lookup on the same view finds this
        // instance.
        setRootTag(root);
        // Replaces the all-ones starting mask with the invalidate-all bit and requests the first
        // rebind, so the initial state is applied before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8000 is bit 15, outside the flag map below. It is part of both masks tested in
                // executeBindings (0xa000 and 0xd000), so an invalidation reruns both the handler
                // and the image block.
                mDirtyFlags = 0x8000L;
        }
        // Each nested binding is invalidated as well, so a full invalidation also reapplies every
        // cup, arrow and coupon view.
        cup1.invalidateAll();
        cup2.invalidateAll();
        cup3.invalidateAll();
        cup4.invalidateAll();
        cup5.invalidateAll();
        cup6.invalidateAll();
        cup7.invalidateAll();
        cup8.invalidateAll();
        cup9.invalidateAll();
        cup10.invalidateAll();
        cup11.invalidateAll();
        cup12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads its own mask under the lock first, then asks the children in order, stopping at
        // the first with pending work. The method returns false only when this binding and all
        // twelve children are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cup1.hasPendingBindings()) {
            return true;
        }
        if (cup2.hasPendingBindings()) {
            return true;
        }
        if (cup3.hasPendingBindings()) {
            return true;
        }
        if (cup4.hasPendingBindings()) {
            return true;
        }
        if (cup5.hasPendingBindings()) {
            return true;
        }
        if (cup6.hasPendingBindings()) {
            return true;
        }
        if (cup7.hasPendingBindings()) {
            return true;
        }
        if (cup8.hasPendingBindings()) {
            return true;
        }
        if (cup9.hasPendingBindings()) {
            return true;
        }
        if (cup10.hasPendingBindings()) {
            return true;
        }
        if (cup11.hasPendingBindings()) {
            return true;
        }
        if (cup12.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than handler or viewModel, so a caller can tell the
        // variable does not belong to this layout. A value of the wrong type for a known id fails
        // at the cast.
        boolean variableSet = true;
        // 3: handler, 19: viewModel
        if (BR.handler == variableId) {
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel ViewModel) {
        // Slot 12 now observes the new model instead of the previous one, so its property changes
        // arrive in onFieldChange case 12. With null, nothing is observed.
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cup1.setLifecycleOwner(lifecycleOwner);
        cup2.setLifecycleOwner(lifecycleOwner);
        cup3.setLifecycleOwner(lifecycleOwner);
        cup4.setLifecycleOwner(lifecycleOwner);
        cup5.setLifecycleOwner(lifecycleOwner);
        cup6.setLifecycleOwner(lifecycleOwner);
        cup7.setLifecycleOwner(lifecycleOwner);
        cup8.setLifecycleOwner(lifecycleOwner);
        cup9.setLifecycleOwner(lifecycleOwner);
        cup10.setLifecycleOwner(lifecycleOwner);
        cup11.setLifecycleOwner(lifecycleOwner);
        cup12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCup10((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 1 :
                return onChangeCup12((de.mivevel.app.databinding.ViewCoffeeStampCouponBinding) object, fieldId);
            case 2 :
                return onChangeCup8((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 3 :
                return onChangeCup6((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 4 :
                return onChangeCup4((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 5 :
                return onChangeCup2((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 6 :
                return onChangeCup11((de.mivevel.app.databinding.ViewCoffeeStampArrowBinding) object, fieldId);
            case 7 :
                return onChangeCup9((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 8 :
                return onChangeCup7((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 9 :
                return onChangeCup5((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 10 :
                return onChangeCup3((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 11 :
                return onChangeCup1((de.mivevel.app.databinding.ViewCoffeeStampCupBinding) object, fieldId);
            case 12 :
                return onChangeViewModel((de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0 stands for a change of the whole object
    private boolean onChangeCup10(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup10, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup12(de.mivevel.app.databinding.ViewCoffeeStampCouponBinding Cup12, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup8(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup8, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup6(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup6, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup4(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup4, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup2(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup11(de.mivevel.app.databinding.ViewCoffeeStampArrowBinding Cup11, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup9(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup9, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup7(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup7, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup5(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup5, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup3(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCup1(de.mivevel.app.databinding.ViewCoffeeStampCupBinding Cup1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change sets bit 12 and a backImage change sets bit 14; any other property
     * returns false. For example, a backImage notification sets 0x4000; 0x4000 & 0xd000 is
     * non-zero, so the image is rebound, while 0x4000 & 0xa000 is zero, so the handler is left
     * alone.
     */
    private boolean onChangeViewModel(de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.backImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. Changes that arrive while binding runs
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // localize variables for thread safety
            // handler
        android.view.View.OnClickListener handler = mHandler;
            // viewModel
        de.mivevel.app.fragments.viewmodel.CoffeeStampCardFragmentViewModel viewModel = mViewModel;
            // viewModel.backImage
        android.graphics.Bitmap viewModelBackImage = null;
        // 0xa000 is the handler bit 0x2000 plus the invalidate-all bit 0x8000.
        if ((dirtyFlags & 0xa000L) != 0) {

            this.flCoffeeStampCardContainer.setOnClickListener(handler);
        }
        // 0xd000 combines viewModel 0x1000, backImage 0x4000 and invalidate-all 0x8000. With a
        // null model, viewModelBackImage stays null and is still passed on below.
        if ((dirtyFlags & 0xd000L) != 0) {

            if (viewModel != null) {
                // read viewModel.backImage
                viewModelBackImage = viewModel.getBackImage();
            }

            // This static method of another view model class receives the card-back ImageView and
            // the bitmap, or null.
            de.mivevel.app.fragments.viewmodel.PrivatCardFragmentViewModel.setImageUrl(this.ivCoffeestampTchibocardBack, viewModelBackImage);
        }
        // Runs on every pass whatever the parent's flags are, giving each child the chance to
        // apply its own pending bindings.
        executeBindingsOn(cup1);
        executeBindingsOn(cup2);
        executeBindingsOn(cup3);
        executeBindingsOn(cup4);
        executeBindingsOn(cup5);
        executeBindingsOn(cup6);
        executeBindingsOn(cup7);
        executeBindingsOn(cup8);
        executeBindingsOn(cup9);
        executeBindingsOn(cup10);
        executeBindingsOn(cup11);
        executeBindingsOn(cup12);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cup10
        flag 1 (0x2L): cup12
        flag 2 (0x4L): cup8
        flag 3 (0x8L): cup6
        flag 4 (0x10L): cup4
        flag 5 (0x20L): cup2
        flag 6 (0x40L): cup11
        flag 7 (0x80L): cup9
        flag 8 (0x100L): cup7
        flag 9 (0x200L): cup5
        flag 10 (0x400L): cup3
        flag 11 (0x800L): cup1
        flag 12 (0x1000L): viewModel
        flag 13 (0x2000L): handler
        flag 14 (0x4000L): viewModel.backImage
    flag mapping end*/
}
