/*
 * Keeps the offline screen's views in step with an OfflineFragmentViewModel through a set of dirty
 * bits. setViewModel and the change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears the bits under the lock, reads from the model only the
 * values a set bit needs and writes only the matching views. Bit 0x20 stands for a full refresh
 * and is part of every mask.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.OfflineFragmentViewModel;

/**
 * Binds the greeting, the customer number, the profile picture and the visibility of the profile
 * block to the view model. Local field 0 observes viewModel.isLoggedIn and local field 1 the view
 * model itself.
 */
public class FragmentOfflineBindingImpl extends FragmentOfflineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 4 carry expressions and are found by tag. Slots 5 to 8 are found by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_offline, 5);
        sViewsWithIds.put(R.id.tv_customer_number_left, 6);
        sViewsWithIds.put(R.id.tv_offline_info, 7);
        sViewsWithIds.put(R.id.gl_widget_views, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentOfflineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots with the views found by tag or by the ids in sViewsWithIds;
        // the private constructor casts them by slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observation slots. The view arguments follow the base constructor's
        // parameter order, so swapping two slot numbers binds the wrong view.
        super(bindingComponent, root, 2
            , (android.widget.GridLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[5]
            , (de.mivevel.core.widgets.HMTTextView) bindings[3]
            , (de.mivevel.core.widgets.HMTTextView) bindings[6]
            , (de.mivevel.core.widgets.HMTTextView) bindings[7]
            , (de.mivevel.core.widgets.HMTTextView) bindings[4]
            );
        // The tags mapBindings used to find these views are cleared once each view is held in a
        // field.
        this.ivProfile.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlProfileInfo.setTag(null);
        this.tvCustomerNumber.setTag(null);
        this.tvOfflineTitle.setTag(null);
        setRootTag(root);
        // Schedules a full first pass even before a model is set, which writes the null-model
        // defaults: empty texts, a null picture and a GONE profile block.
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
            // Any set bit counts, including the all-ones start value before the first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable belongs to this layout; any other id returns false so the
        // caller knows it was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((OfflineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable OfflineFragmentViewModel ViewModel) {
        // Points observation slot 1 at the new model so that onChangeViewModel hears its property
        // changes.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in every mask, so a new model refreshes all four views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A true result marks the change as relevant and leads the binding to schedule a
                // rebind; false ignores it.
                return onChangeViewModelIsLoggedIn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((OfflineFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoggedIn(androidx.databinding.ObservableBoolean ViewModelIsLoggedIn, int fieldId) {
        // ObservableBoolean.set reports its change as BR._all, so this branch catches every login
        // change and sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(OfflineFragmentViewModel ViewModel, int fieldId) {
        // notifyChange on the model marks all of it dirty through bit 0x2, while a single
        // notifyPropertyChanged sets only its own bit below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.name
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.customerNumber
        else if (fieldId == BR.customerNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // viewModel.profilePicture
        else if (fieldId == BR.profilePicture) {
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
            // Taking and clearing the bits under the lock means a change arriving during this pass
            // sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OfflineFragmentViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsLoggedIn = null;
        boolean viewModelIsLoggedInGet = false;
        int viewModelIsLoggedInViewVISIBLEViewGONE = 0;
        java.lang.String viewModelName = null;
        java.lang.String viewModelCustomerNumber = null;
        android.graphics.Bitmap viewModelProfilePicture = null;

        // Example: a name change sets only 0x4, which matches 0x3f and 0x26, so only getName is
        // read and only tvOfflineTitle is written; the 0x23, 0x2a and 0x32 blocks are skipped.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x23L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoggedIn
                        viewModelIsLoggedIn = viewModel.isLoggedIn;
                    }
                    // Re-registers slot 0 on every pass, because a new model brings a different
                    // observable. A null model registers null.
                    updateRegistration(0, viewModelIsLoggedIn);

                    // A missing observable counts as false, so the profile block becomes GONE.
                    if (viewModelIsLoggedIn != null) {
                        // read viewModel.isLoggedIn.get()
                        viewModelIsLoggedInGet = viewModelIsLoggedIn.get();
                    }

                    // read viewModel.isLoggedIn.get() ? View.VISIBLE : View.GONE
                    viewModelIsLoggedInViewVISIBLEViewGONE = ((viewModelIsLoggedInGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    // A null model leaves name, customer number and picture null, which clears
                    // both texts and hands null to setProfilePicture.
                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerNumber
                        viewModelCustomerNumber = viewModel.getCustomerNumber();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.profilePicture
                        viewModelProfilePicture = viewModel.getProfilePicture();
                    }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Called as a static adapter on the view model class, with the bitmap passed as it is,
            // null included.
            OfflineFragmentViewModel.setProfilePicture(this.ivProfile, viewModelProfilePicture);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.rlProfileInfo.setVisibility(viewModelIsLoggedInViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCustomerNumber, viewModelCustomerNumber);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOfflineTitle, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoggedIn
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): viewModel.name
        flag 3 (0x8L): viewModel.customerNumber
        flag 4 (0x10L): viewModel.profilePicture
        flag 5 (0x20L): null
    flag mapping end*/
}
