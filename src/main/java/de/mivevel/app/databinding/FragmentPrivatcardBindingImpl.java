/*
 * Keeps the card screen in step with a PrivatCardFragmentViewModel and a click listener through
 * dirty bits. setViewModel and setHandler store the value, set their bit and request a rebind, and
 * change reports from the observed model set the bit of the one property named. executeBindings
 * takes and clears the bits, reads only the getters a set bit needs and writes only the affected
 * views, with bit 0x20 standing for a full refresh.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.PrivatCardFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

/**
 * Binds the card images, the points and the click handler to the view model and handler. The
 * view model is observed in local field 0, so its frontImage, backImage and points changes
 * rebind only their own views.
 */
public class FragmentPrivatcardBindingImpl extends FragmentPrivatcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 3 are found by tag: the root, the front image, the back image and the points
        // text. Slots 4 and 5 are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_privatcard_points_container, 4);
        sViewsWithIds.put(R.id.t_link_only_de, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final HMTTextView mboundView3;

    public FragmentPrivatcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: four found by tag and two by the ids in sViewsWithIds, cast by slot number in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPrivatcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observation slot, for the view model; the handler is a plain field and is not
        // observed. The base constructor takes the back image before the front, so slot 2 is
        // passed first.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (HMTTextView) bindings[5]
            );
        // The tags mapBindings matched are cleared now that the views sit in fields.
        this.ivPrivatcardBack.setTag(null);
        this.ivPrivatcardFront.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (HMTTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules a full first pass; with no model and no handler yet it writes null to every
        // bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask in executeBindings, so this refreshes every view.
                mDirtyFlags = 0x20L;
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
            setHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((PrivatCardFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PrivatCardFragmentViewModel ViewModel) {
        // The old view model stops being observed; the new one reports to onFieldChange(0, ...).
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in the three view-model masks but not in the listener mask 0x22, so a new
            // model leaves the listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
        // Unlike the model, the listener gets no updateRegistration, so only this setter makes a
        // new one take effect.
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 matches only the 0x22 mask, so a new handler rewires both card images and
            // reads no getter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true result tells the binding the change matters and leads to a rebind.
                return onChangeViewModel((PrivatCardFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(PrivatCardFragmentViewModel ViewModel, int fieldId) {
        // A notifyChange on the model arrives as BR._all and marks the whole model dirty through
        // 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // viewModel.frontImage
        else if (fieldId == BR.frontImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.backImage
        else if (fieldId == BR.backImage) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // viewModel.points
        else if (fieldId == BR.points) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock leaves changes that arrive during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener handler = mHandler;
        PrivatCardFragmentViewModel viewModel = mViewModel;
        android.graphics.Bitmap viewModelFrontImage = null;
        android.graphics.Bitmap viewModelBackImage = null;
        java.lang.String viewModelPoints = null;

        // 0x3d is every view-model bit plus 0x20. A handler-only change (0x2) reads nothing.
        if ((dirtyFlags & 0x3dL) != 0) {

            if ((dirtyFlags & 0x25L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.frontImage
                        viewModelFrontImage = viewModel.getFrontImage();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backImage
                        viewModelBackImage = viewModel.getBackImage();
                    }
            }
            // Example: a points change sets 0x10, which matches only 0x3d and 0x31, so getPoints
            // is read and only the points text is written while both images keep their bitmaps.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.points
                        viewModelPoints = viewModel.getPoints();
                    }
            }
        }
        // Both card sides take the same listener, and a null handler clears it on both.
        if ((dirtyFlags & 0x22L) != 0) {

            this.ivPrivatcardBack.setOnClickListener(handler);
            this.ivPrivatcardFront.setOnClickListener(handler);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // setImageUrl receives the bitmap as it is, null when no model is set.
            PrivatCardFragmentViewModel.setImageUrl(this.ivPrivatcardBack, viewModelBackImage);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            PrivatCardFragmentViewModel.setImageUrl(this.ivPrivatcardFront, viewModelFrontImage);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): handler
        flag 2 (0x4L): viewModel.frontImage
        flag 3 (0x8L): viewModel.backImage
        flag 4 (0x10L): viewModel.points
        flag 5 (0x20L): null
    flag mapping end*/
}
