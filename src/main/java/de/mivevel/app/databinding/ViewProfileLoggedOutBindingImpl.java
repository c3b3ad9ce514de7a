/*
 * Implements the logged-out profile binding: it captures the layout's views, records in a bit mask
 * which bindable inputs changed, and on each rebind points the login and register buttons at the
 * view model's handlers and hides or shows the root from the login flag. Setters and observable
 * callbacks only OR bits into mDirtyFlags under the object's lock and request a rebind.
 * executeBindings later takes the mask, resets it to zero and applies just the updates whose bits
 * are set. Bit 0x1 stands for the view model, 0x2 for the login flag and 0x4 for a full refresh,
 * so the masks 0x5 and 0x6 each also catch a full refresh.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.BR;
import de.mivevel.app.R;

public class ViewProfileLoggedOutBindingImpl extends ViewProfileLoggedOutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found by id; slots 0 to 2 are not
        // listed, and the constructor reads them as the root and the two buttons.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_profile_select_login_inside, 3);
        sViewsWithIds.put(R.id.tv_profile_select_login_title, 4);
        sViewsWithIds.put(R.id.tv_profile_select_login_subtitle, 5);
        sViewsWithIds.put(R.id.tv_profile_register_title, 6);
        sViewsWithIds.put(R.id.tv_profile_select_register_subtitle, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // variables
    private de.mivevel.app.databinding.ViewProfileLoggedOutBindingImpl.OnClickListenerImpl mViewModelOnClickRegisterAndroidViewViewOnClickListener;
    /**
     * Both listener objects are created on first use and kept, so each rebind reuses one instance
     * per button and only swaps the view model inside it.
     */
    private de.mivevel.app.databinding.ViewProfileLoggedOutBindingImpl.OnClickListenerImpl1 mViewModelOnClickLoginAndroidViewViewOnClickListener;

    public ViewProfileLoggedOutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewProfileLoggedOutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots are passed in the order the superclass constructor expects, so slot 6
        // lands in tvProfileRegisterTitle and slot 4 in tvProfileSelectLoginTitle, matching the id
        // table above.
        super(bindingComponent, root, 1
            , (de.mivevel.core.widgets.HMTTextView) bindings[1]
            , (de.mivevel.core.widgets.HMTTextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (de.mivevel.core.widgets.HMTTextView) bindings[6]
            , (de.mivevel.core.widgets.HMTTextView) bindings[5]
            , (de.mivevel.core.widgets.HMTTextView) bindings[4]
            , (de.mivevel.core.widgets.HMTTextView) bindings[7]
            );
        this.btnProfileSelectLogin.setTag(null);
        this.btnProfileSelectRegister.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets the button listeners and, with
        // mIsLoggedIn still false, makes the root VISIBLE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with just the
                // refresh bit; 0x4 alone passes both the 0x5 and 0x6 checks in executeBindings.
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
        if (BR.isLoggedIn == variableId) {
            setIsLoggedIn((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel) variable);
        }
        else {
            // Returns false for any variable id this layout does not declare, so the caller knows
            // the value was ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsLoggedIn(boolean IsLoggedIn) {
        // The field is written before the dirty bit is set, so the rebind this call requests reads
        // the new value.
        this.mIsLoggedIn = IsLoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLoggedIn);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel ViewModel) {
        // Moves observer slot 0 from the old view model to the new one, so change notifications
        // from the current model arrive in onFieldChange with localFieldId 0.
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
                return onChangeViewModel((de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change notification, field id _all, marks the view model dirty;
            // a notification for any single property returns false and triggers no rebind.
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
            // Copying and clearing the mask in one locked step means a setter that runs during the
            // view updates sets bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoggedIn = false;
        de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel viewModel = mViewModel;
        de.mivevel.app.databinding.ViewProfileLoggedOutBindingImpl.OnClickListenerImpl viewModelOnClickRegisterAndroidViewViewOnClickListener = null;
        de.mivevel.app.databinding.ViewProfileLoggedOutBindingImpl.OnClickListenerImpl1 viewModelOnClickLoginAndroidViewViewOnClickListener = null;

        // Example: after only setIsLoggedIn(true) the mask is 0x2; 0x2 & 0x6 is nonzero, so
        // visibility is updated, while 0x2 & 0x5 is zero, so the listeners are left alone.
        if ((dirtyFlags & 0x6L) != 0) {
                // read isLoggedIn
                isLoggedIn = mIsLoggedIn;
            if((dirtyFlags & 0x6L) != 0) {
                if(isLoggedIn) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null view model both listener locals stay null, and the buttons below get
                // null listeners, which removes any set on an earlier rebind.
                if (viewModel != null) {
                    // read viewModel::onClickRegister
                    viewModelOnClickRegisterAndroidViewViewOnClickListener = (((mViewModelOnClickRegisterAndroidViewViewOnClickListener == null) ? (mViewModelOnClickRegisterAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickRegisterAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickLogin
                    viewModelOnClickLoginAndroidViewViewOnClickListener = (((mViewModelOnClickLoginAndroidViewViewOnClickListener == null) ? (mViewModelOnClickLoginAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickLoginAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnProfileSelectLogin.setOnClickListener(viewModelOnClickLoginAndroidViewViewOnClickListener);
            this.btnProfileSelectRegister.setOnClickListener(viewModelOnClickRegisterAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // the logged-out view is hidden (GONE) once the user is logged in
            this.mboundView0.setVisibility(((isLoggedIn) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;
        /**
         * Returns null for a null model, so the caller's local stays null and the button is
         * cleared instead of holding a listener with no target.
         */
        public OnClickListenerImpl setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the clicked view, to the view model most recently passed to
            // setValue.
            this.value.onClickRegister(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;
        public OnClickListenerImpl1 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickLogin(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): isLoggedIn
        flag 2 (0x4L): null
        flag 3 (0x8L): !isLoggedIn
        flag 4 (0x10L): isLoggedIn
    flag mapping end*/
}
