/*
 * Keeps the profile header in step with a ProfileFragmentViewModel and a login flag. The root is
 * visible only while logged in, three text views show name, customer number and balance, and two
 * views are visible only while showCustomerNumber is true. Unlike a plain binding, it observes two
 * objects. Slot 1 is the view model itself, for name, customerNumber and balance change events.
 * Slot 0 is its showCustomerNumber ObservableBoolean. onFieldChange turns those events into dirty
 * bits, and executeBindings uses masks so each view is written only when one of its inputs
 * changed; bit 0x40 forces everything.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public class ViewProfileLoggedInBindingImpl extends ViewProfileLoggedInBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // This container has no binding expression, so it is registered by id and lands in slot 5.
        sViewsWithIds.put(R.id.rl_profile_info_inside, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final de.mivevel.core.widgets.HMTTextView mboundView4;

    public ViewProfileLoggedInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: root, name, the "left" label, customer number, balance and the
        // container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ViewProfileLoggedInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: slot 0 for showCustomerNumber and slot 1 for the view
        // model.
        super(bindingComponent, root, 2
            , (android.widget.RelativeLayout) bindings[5]
            , (HMTTextView) bindings[3]
            , (HMTTextView) bindings[2]
            , (HMTTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 4 has no public field; executeBindings writes the balance text into it.
        this.mboundView4 = (de.mivevel.core.widgets.HMTTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvBankBalance.setTag(null);
        this.tvBankBalanceLeft.setTag(null);
        this.tvProfileName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is in every mask executeBindings tests (0x44, 0x43, 0x52, 0x62, 0x4a), so
                // all views refresh.
                mDirtyFlags = 0x40L;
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
        if (BR.isLoggedIn == variableId) {
            // The cast unboxes, so passing null for isLoggedIn throws a NullPointerException.
            setIsLoggedIn((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoggedIn(boolean IsLoggedIn) {
        this.mIsLoggedIn = IsLoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLoggedIn);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable ProfileFragmentViewModel ViewModel) {
        // Points observation slot 1 at the new view model, so its property events reach
        // onFieldChange with localFieldId 1 and the previous model's events no longer do.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowCustomerNumber((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModel((ProfileFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowCustomerNumber(androidx.databinding.ObservableBoolean ViewModelShowCustomerNumber, int fieldId) {
        // An ObservableBoolean reports value changes as BR._all, so only that id marks the
        // visibility dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ProfileFragmentViewModel ViewModel, int fieldId) {
        // A change to all properties counts like a new view model: bit 0x2 re-reads every
        // property, while the named cases below set only their own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.name
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // viewModel.customerNumber
        else if (fieldId == BR.customerNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // viewModel.balance
        else if (fieldId == BR.balance) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Any other property returns false, so no rebind is scheduled for it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCustomerNumber = null;
        boolean viewModelShowCustomerNumberGet = false;
        boolean isLoggedIn = mIsLoggedIn;
        int isLoggedInViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowCustomerNumber = null;
        java.lang.String viewModelBalance = null;
        ProfileFragmentViewModel viewModel = mViewModel;
        int viewModelShowCustomerNumberVisibility = 0;
        java.lang.String viewModelName = null;

        // Runs when the login flag changed (0x4) or on a full refresh (0x40).
        if ((dirtyFlags & 0x44L) != 0) {
            if((dirtyFlags & 0x44L) != 0) {
                if(isLoggedIn) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read isLoggedIn ? View.VISIBLE : View.GONE
                isLoggedInViewVISIBLEViewGONE = ((isLoggedIn) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0x7b is the union of the four view-model masks below (0x43 | 0x52 | 0x62 | 0x4a), so the
        // view model is skipped when only the login flag changed.
        if ((dirtyFlags & 0x7bL) != 0) {

            if ((dirtyFlags & 0x43L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCustomerNumber
                        viewModelShowCustomerNumber = viewModel.showCustomerNumber;
                    }
                    // Re-registered on every such pass so slot 0 follows the current view model's
                    // ObservableBoolean; a null model leaves slot 0 with nothing to observe.
                    updateRegistration(0, viewModelShowCustomerNumber);

                    // With no view model or no ObservableBoolean the value stays false, so both
                    // customer-number views become GONE.
                    if (viewModelShowCustomerNumber != null) {
                        // read viewModel.showCustomerNumber.get()
                        viewModelShowCustomerNumberGet = viewModelShowCustomerNumber.get();
                    }
                if((dirtyFlags & 0x43L) != 0) {
                    if(viewModelShowCustomerNumberGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read viewModel.showCustomerNumber.get() ? View.VISIBLE : View.GONE
                    viewModelShowCustomerNumberVisibility = ((viewModelShowCustomerNumberGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: the view model fires BR.customerNumber, setting 0x10; 0x10 & 0x52 is
            // nonzero, while 0x43, 0x62 and 0x4a give 0, so only the customer-number text is
            // rewritten.
            if ((dirtyFlags & 0x52L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerNumber
                        viewModelCustomerNumber = viewModel.getCustomerNumber();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.balance
                        viewModelBalance = viewModel.getBalance();
                    }
            }
            if ((dirtyFlags & 0x4aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.name
                        viewModelName = viewModel.getName();
                    }
            }
        }
        // The root's visibility follows only the login flag, not the view model.
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView0.setVisibility(isLoggedInViewVISIBLEViewGONE);
        }
        // The balance goes into the unnamed slot-4 text view.
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelBalance);
        }
        // The customer number is written into tvBankBalance, whose visibility follows
        // showCustomerNumber below.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBankBalance, viewModelCustomerNumber);
        }
        // Both views share one visibility value, so they appear and disappear together.
        if ((dirtyFlags & 0x43L) != 0) {

            this.tvBankBalance.setVisibility(viewModelShowCustomerNumberVisibility);
            this.tvBankBalanceLeft.setVisibility(viewModelShowCustomerNumberVisibility);
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProfileName, viewModelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showCustomerNumber
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): isLoggedIn
        flag 3 (0x8L): viewModel.name
        flag 4 (0x10L): viewModel.customerNumber
        flag 5 (0x20L): viewModel.balance
        flag 6 (0x40L): null
        flag 7 (0x80L): isLoggedIn ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isLoggedIn ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showCustomerNumber.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.showCustomerNumber.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
