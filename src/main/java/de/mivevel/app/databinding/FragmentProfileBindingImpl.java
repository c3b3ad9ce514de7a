/*
 * Connects a profile screen's view tree to a ProfileFragmentViewModel. The constructor fetches
 * every view of the inflated layout by slot index and stores it here or in the base class.
 * executeBindings copies view-model state into visibilities, texts, switch states, the profile
 * image and click listeners. Changes arrive through onFieldChange, which turns the observed
 * ObservableBoolean fields, the view model's property notifications and the two included layouts
 * into bits of mDirtyFlags. executeBindings reads and clears those bits, rewrites only the views
 * whose masks overlap them, and then runs the included bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings also forward to the included logged-in
 * and logged-out bindings.
 */
package de.mivevel.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.mivevel.app.BR;

/**
 * Each of the 40 binding slots is either passed to the FragmentProfileBinding constructor or kept
 * in one of the six mboundView fields below. The fields here hold the bound views the base class
 * does not take, plus one cached click listener per view-model click method.
 */
public class FragmentProfileBindingImpl extends FragmentProfileBinding {

    /**
     * Slot 3, the container passed to the base class as llProfileContainer, holds the layouts
     * view_profile_logged_in and view_profile_logged_out. Their bindings are placed in slots 24
     * and 25 of the 40-slot array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of views that have ids but no binding expressions to slots 26 to 39.
     * mapBindings can then still find them, and the constructor can cast them and pass them to the
     * base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 40 is the same slot count the public constructor passes to mapBindings, so both
        // describe one array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(40);
        sIncludes.setIncludes(3, 
            new String[] {"view_profile_logged_in", "view_profile_logged_out"},
            new int[] {24, 25},
            new int[] {de.mivevel.app.R.layout.view_profile_logged_in,
                    de.mivevel.app.R.layout.view_profile_logged_out});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.mivevel.app.R.id.sv_profile, 26);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_shop_selection, 27);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_newscenter, 28);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_newscenter_inside, 29);
        sViewsWithIds.put(de.mivevel.app.R.id.tv_profile_settings_newscenter_info, 30);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_pushnotifications, 31);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_pushnotifications_inside, 32);
        sViewsWithIds.put(de.mivevel.app.R.id.tv_profile_settings_pushnotifications_info, 33);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_pushnotifications_mivevel_mobil_inside, 34);
        sViewsWithIds.put(de.mivevel.app.R.id.tv_profile_settings_pushnotifications_mivevel_mobil_info, 35);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_settings_preview_shop_inside, 36);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_server_selection, 37);
        sViewsWithIds.put(de.mivevel.app.R.id.rl_profile_push_token, 38);
        sViewsWithIds.put(de.mivevel.app.R.id.tv_push_token_label, 39);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Plain View whose visibility follows viewModel.showMivevelMobil, together with
     * rlProfileSettingsPushnotificationsMivevelMobil.
     */
    @NonNull
    private final android.view.View mboundView12;
    /**
     * Plain View whose visibility follows viewModel.isDevelopment, together with the push token,
     * server selection and preview shop rows.
     */
    @NonNull
    private final android.view.View mboundView15;
    /**
     * Shows the text from viewModel.getServer(), refreshed on the BR.server notification or when
     * the view model changes.
     */
    @NonNull
    private final de.mivevel.core.widgets.HMTTextView mboundView19;
    /**
     * Shows the text from viewModel.getPushToken(), refreshed on the BR.pushToken notification or
     * when the view model changes.
     */
    @NonNull
    private final de.mivevel.core.widgets.HMTTextView mboundView21;
    /**
     * Shows the text from viewModel.getShopSelection(), refreshed on the BR.shopSelection
     * notification or when the view model changes.
     */
    @NonNull
    private final de.mivevel.core.widgets.HMTTextView mboundView9;
    // variables
    private OnClickListenerImpl mViewModelOnClickLogoutAndroidViewViewOnClickListener;
    /**
     * Together with the field above, these six caches are created on first use in executeBindings.
     * Later passes only swap the view model stored inside, so a rebind does not allocate new
     * listener objects.
     */
    private OnClickListenerImpl1 mViewModelOnClickMandatorAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnClickServerAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnClickMyMivevelAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnClickEditProfileImageAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnClickMyCommunityAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view and fills a 40-element array by slot, using sIncludes for
     * the included layouts and sViewsWithIds for views found by id. The private constructor then
     * casts each slot to its view type.
     */
    public FragmentProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 8 is the number of local field ids, 0 to 7, that updateRegistration and
        // onFieldChange use for the five ObservableBoolean fields, the two included bindings and
        // the view model.
        super(bindingComponent, root, 8
            , (de.mivevel.core.widgets.HMTTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (de.mivevel.app.databinding.ViewProfileLoggedInBinding) bindings[24]
            , (de.mivevel.app.databinding.ViewProfileLoggedOutBinding) bindings[25]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ScrollView) bindings[26]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[14]
            , (de.mivevel.core.widgets.HMTTextView) bindings[30]
            , (de.mivevel.core.widgets.HMTTextView) bindings[33]
            , (de.mivevel.core.widgets.HMTTextView) bindings[35]
            , (de.mivevel.core.widgets.HMTTextView) bindings[39]
            );
        // Clears the tag that each bound view carried in the inflated layout, after mapBindings
        // has already used it to place the view in its slot.
        this.btnProfileLogout.setTag(null);
        this.flProgressContainer.setTag(null);
        this.ivProfileImage.setTag(null);
        this.ivProfileImageEdit.setTag(null);
        this.llProfileContainer.setTag(null);
        // Slot 0 is the root FrameLayout of this layout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView19 = (de.mivevel.core.widgets.HMTTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView21 = (de.mivevel.core.widgets.HMTTextView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView9 = (de.mivevel.core.widgets.HMTTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlProfileMyCommunity.setTag(null);
        this.rlProfileMyCommunityInside.setTag(null);
        this.rlProfileMyMivevel.setTag(null);
        this.rlProfileMyMivevelInside.setTag(null);
        this.rlProfilePushTokenInside.setTag(null);
        this.rlProfileServerSelectionInside.setTag(null);
        this.rlProfileSettingsPreviewShop.setTag(null);
        this.rlProfileSettingsPushnotificationsMivevelMobil.setTag(null);
        this.rlProfileShopSelectionInside.setTag(null);
        this.swProfileSettingsNewscenter.setTag(null);
        this.swProfileSettingsPreviewShop.setTag(null);
        this.swProfileSettingsPushnotifications.setTag(null);
        this.swProfileSettingsPushnotificationsMivevelMobil.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Sets the starting dirty state to the invalidateAll bit and requests a rebind, so the
        // first pass writes every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        rlProfileLoggedIn.invalidateAll();
        rlProfileLoggedOut.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (rlProfileLoggedIn.hasPendingBindings()) {
            return true;
        }
        if (rlProfileLoggedOut.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19: viewModel
        if (BR.viewModel == variableId) {
            setViewModel((de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel ViewModel) {
        updateRegistration(7, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding itself that its viewModel variable changed, before
        // the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        rlProfileLoggedIn.setLifecycleOwner(lifecycleOwner);
        rlProfileLoggedOut.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowCommunityProfile((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowMivevelMobil((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelIsLoggedIn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelShowProgress((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelIsDevelopment((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeRlProfileLoggedIn((de.mivevel.app.databinding.ViewProfileLoggedInBinding) object, fieldId);
            case 6 :
                return onChangeRlProfileLoggedOut((de.mivevel.app.databinding.ViewProfileLoggedOutBinding) object, fieldId);
            case 7 :
                return onChangeViewModel((de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * An ObservableBoolean reports its change with fieldId BR._all, and any other id is ignored.
     * Bit 0x1 is tested only by the read mask 0x1ff9f and by mask 0x10081, which sets the
     * visibility of rlProfileMyCommunity.
     */
    private boolean onChangeViewModelShowCommunityProfile(androidx.databinding.ObservableBoolean ViewModelShowCommunityProfile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reaches mask 0x10082, which sets the visibility of mboundView12 and the mivevel
     * mobil push row.
     */
    private boolean onChangeViewModelShowMivevelMobil(androidx.databinding.ObservableBoolean ViewModelShowMivevelMobil, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches mask 0x10084: the logout button, the image edit icon, the my mivevel row and
     * the isLoggedIn variable of both included layouts.
     */
    private boolean onChangeViewModelIsLoggedIn(androidx.databinding.ObservableBoolean ViewModelIsLoggedIn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reaches only mask 0x10088, which sets the visibility of the progress container.
     */
    private boolean onChangeViewModelShowProgress(androidx.databinding.ObservableBoolean ViewModelShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reaches mask 0x10090, which sets the visibility of mboundView15 and of the push
     * token, server selection and preview shop rows.
     */
    private boolean onChangeViewModelIsDevelopment(androidx.databinding.ObservableBoolean ViewModelIsDevelopment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x20 and 0x40 appear in no mask of executeBindings. A change reported by an included
     * binding therefore triggers a pass whose only effect is the pair of executeBindingsOn calls
     * at its end.
     */
    private boolean onChangeRlProfileLoggedIn(de.mivevel.app.databinding.ViewProfileLoggedInBinding RlProfileLoggedIn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRlProfileLoggedOut(de.mivevel.app.databinding.ViewProfileLoggedOutBinding RlProfileLoggedOut, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Gives each property notification of the view model its own bit, so only the views depending
     * on that property are rewritten. Example: notifyPropertyChanged(BR.server) sets 0x4000. Among
     * the masks in executeBindings, only 0x1ff9f and 0x14080 contain it, so only getServer() is
     * read and only mboundView19's text is set. BR._all sets 0x80, which every mask contains.
     * Unlisted ids return false.
     */
    private boolean onChangeViewModel(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.profilePicture) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.shopSelection) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.newscenterEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.pushEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.mivevelMobilPushEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.previewShopEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.server) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.pushToken) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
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
            mDirtyFlags = 0;
        }
        // Each apply block below tests the same mask as the block that computes its value, and
        // every such mask lies within 0x1ff9f. So whenever a value is written to a view, it has
        // been computed in this pass. The initial values of these locals are the defaults that
        // remain when the view model or one of its fields is null.
        int viewModelShowCommunityProfileViewVISIBLEViewGONE = 0;
        boolean viewModelPreviewShopEnabled = false;
        androidx.databinding.ObservableBoolean viewModelShowMivevelMobil = null;
        boolean viewModelShowMivevelMobilGet = false;
        int viewModelShowMivevelMobilViewVISIBLEViewGONE = 0;
        java.lang.String viewModelServer = null;
        // Reads the view model once, so the whole pass works on a single instance even if
        // setViewModel is called during it.
        de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel viewModel = mViewModel;
        boolean viewModelShowCommunityProfileGet = false;
        boolean viewModelNewscenterEnabled = false;
        int viewModelIsLoggedInViewVISIBLEViewGONE = 0;
        java.lang.String viewModelPushToken = null;
        androidx.databinding.ObservableBoolean viewModelIsLoggedIn = null;
        java.lang.String viewModelShopSelection = null;
        boolean viewModelMivevelMobilPushEnabled = false;
        int viewModelIsDevelopmentViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelIsDevelopment = null;
        boolean viewModelIsDevelopmentGet = false;
        android.graphics.Bitmap viewModelProfilePicture = null;
        int viewModelShowProgressViewVISIBLEViewGONE = 0;
        boolean viewModelPushEnabled = false;
        androidx.databinding.ObservableBoolean viewModelShowProgress = null;
        boolean viewModelShowProgressGet = false;
        boolean viewModelIsLoggedInGet = false;
        androidx.databinding.ObservableBoolean viewModelShowCommunityProfile = null;
        OnClickListenerImpl viewModelOnClickLogoutAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnClickMandatorAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnClickServerAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnClickMyMivevelAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelOnClickEditProfileImageAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 viewModelOnClickMyCommunityAndroidViewViewOnClickListener = null;

        // 0x1ff9f covers bits 0 to 4 and 7 to 16. When only the include bits 0x20 or 0x40 are set,
        // all reads are skipped.
        if ((dirtyFlags & 0x1ff9fL) != 0) {


            // Each mask combines the property's own bit with 0x80 (view model replaced) and
            // 0x10000 (invalidateAll). Here, 0x10081 adds 0x1 for showCommunityProfile.
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCommunityProfile
                        viewModelShowCommunityProfile = viewModel.showCommunityProfile;
                    }
                    // Moves the listener for local field 0 onto whatever ObservableBoolean the
                    // current view model holds, so a replaced view model or field is observed
                    // instead of the old one. Without a view model, null is registered and the
                    // value stays false.
                    updateRegistration(0, viewModelShowCommunityProfile);


                    if (viewModelShowCommunityProfile != null) {
                        // read viewModel.showCommunityProfile.get()
                        viewModelShowCommunityProfileGet = viewModelShowCommunityProfile.get();
                    }
                if((dirtyFlags & 0x10081L) != 0) {
                    if(viewModelShowCommunityProfileGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                // true gives VISIBLE, and false or a missing field gives GONE, which also takes
                // the view out of the layout.
                viewModelShowCommunityProfileViewVISIBLEViewGONE = ((viewModelShowCommunityProfileGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Plain getters such as this one are not registered as observables. They are refreshed
            // only when the view model fires the matching BR id through onChangeViewModel, when
            // the view model is replaced, or on invalidateAll.
            if ((dirtyFlags & 0x12080L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.previewShopEnabled
                        viewModelPreviewShopEnabled = viewModel.getPreviewShopEnabled();
                    }
            }
            // Listeners are rebuilt only on bit 0x80 or on invalidateAll. With a null view model
            // no listener is assigned, so the seven views below receive null.
            if ((dirtyFlags & 0x10080L) != 0) {

                    // Each expression creates the cached listener on first use and otherwise
                    // reuses it, then stores the view model in it. Because the view model is
                    // non-null here, setValue returns the listener itself, and that listener is
                    // handed to the view.
                    if (viewModel != null) {
                        // read viewModel::onClickLogout
                        viewModelOnClickLogoutAndroidViewViewOnClickListener = (((mViewModelOnClickLogoutAndroidViewViewOnClickListener == null) ? (mViewModelOnClickLogoutAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickLogoutAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickMandator
                        viewModelOnClickMandatorAndroidViewViewOnClickListener = (((mViewModelOnClickMandatorAndroidViewViewOnClickListener == null) ? (mViewModelOnClickMandatorAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickMandatorAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickServer
                        viewModelOnClickServerAndroidViewViewOnClickListener = (((mViewModelOnClickServerAndroidViewViewOnClickListener == null) ? (mViewModelOnClickServerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickServerAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickMyMivevel
                        viewModelOnClickMyMivevelAndroidViewViewOnClickListener = (((mViewModelOnClickMyMivevelAndroidViewViewOnClickListener == null) ? (mViewModelOnClickMyMivevelAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnClickMyMivevelAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickEditProfileImage
                        viewModelOnClickEditProfileImageAndroidViewViewOnClickListener = (((mViewModelOnClickEditProfileImageAndroidViewViewOnClickListener == null) ? (mViewModelOnClickEditProfileImageAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnClickEditProfileImageAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickMyCommunity
                        viewModelOnClickMyCommunityAndroidViewViewOnClickListener = (((mViewModelOnClickMyCommunityAndroidViewViewOnClickListener == null) ? (mViewModelOnClickMyCommunityAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnClickMyCommunityAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.pushToken
                        viewModelPushToken = viewModel.getPushToken();
                    }
            }
            if ((dirtyFlags & 0x10280L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.shopSelection
                        viewModelShopSelection = viewModel.getShopSelection();
                    }
            }
            if ((dirtyFlags & 0x11080L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.mivevelMobilPushEnabled
                        viewModelMivevelMobilPushEnabled = viewModel.getMivevelMobilPushEnabled();
                    }
            }
            // Local field 1 follows the current showMivevelMobil field in the same way as field 0
            // above.
            if ((dirtyFlags & 0x10082L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMivevelMobil
                        viewModelShowMivevelMobil = viewModel.showMivevelMobil;
                    }
                    updateRegistration(1, viewModelShowMivevelMobil);


                    if (viewModelShowMivevelMobil != null) {
                        // read viewModel.showMivevelMobil.get()
                        viewModelShowMivevelMobilGet = viewModelShowMivevelMobil.get();
                    }
                if((dirtyFlags & 0x10082L) != 0) {
                    if(viewModelShowMivevelMobilGet) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }

                viewModelShowMivevelMobilViewVISIBLEViewGONE = ((viewModelShowMivevelMobilGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x100 (BR.profilePicture) or a replaced view model re-reads the bitmap; without
            // a view model the bitmap stays null.
            if ((dirtyFlags & 0x10180L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.profilePicture
                        viewModelProfilePicture = viewModel.getProfilePicture();
                    }
            }
            // Local field 2 tracks isLoggedIn. Its boolean drives three visibilities and is also
            // passed to both included layouts.
            if ((dirtyFlags & 0x10084L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoggedIn
                        viewModelIsLoggedIn = viewModel.isLoggedIn;
                    }
                    updateRegistration(2, viewModelIsLoggedIn);


                    if (viewModelIsLoggedIn != null) {
                        // read viewModel.isLoggedIn.get()
                        viewModelIsLoggedInGet = viewModelIsLoggedIn.get();
                    }
                if((dirtyFlags & 0x10084L) != 0) {
                    if(viewModelIsLoggedInGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                viewModelIsLoggedInViewVISIBLEViewGONE = ((viewModelIsLoggedInGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x10880L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.pushEnabled
                        viewModelPushEnabled = viewModel.getPushEnabled();
                    }
            }
            // Local field 3 tracks showProgress, which is used only for the progress container.
            if ((dirtyFlags & 0x10088L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgress
                        viewModelShowProgress = viewModel.showProgress;
                    }
                    updateRegistration(3, viewModelShowProgress);


                    if (viewModelShowProgress != null) {
                        // read viewModel.showProgress.get()
                        viewModelShowProgressGet = viewModelShowProgress.get();
                    }
                if((dirtyFlags & 0x10088L) != 0) {
                    if(viewModelShowProgressGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                viewModelShowProgressViewVISIBLEViewGONE = ((viewModelShowProgressGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Local field 4 tracks isDevelopment. One visibility value is shared by four views.
            if ((dirtyFlags & 0x10090L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDevelopment
                        viewModelIsDevelopment = viewModel.isDevelopment;
                    }
                    updateRegistration(4, viewModelIsDevelopment);


                    if (viewModelIsDevelopment != null) {
                        // read viewModel.isDevelopment.get()
                        viewModelIsDevelopmentGet = viewModelIsDevelopment.get();
                    }
                if((dirtyFlags & 0x10090L) != 0) {
                    if(viewModelIsDevelopmentGet) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                viewModelIsDevelopmentViewVISIBLEViewGONE = ((viewModelIsDevelopmentGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x14080L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.server
                        viewModelServer = viewModel.getServer();
                    }
            }
            if ((dirtyFlags & 0x10480L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.newscenterEnabled
                        viewModelNewscenterEnabled = viewModel.getNewscenterEnabled();
                    }
            }
        }
        // The server listener is set on both rlProfileServerSelectionInside and
        // rlProfileSettingsPreviewShop, so both call onClickServer.
        if ((dirtyFlags & 0x10080L) != 0) {

            this.btnProfileLogout.setOnClickListener(viewModelOnClickLogoutAndroidViewViewOnClickListener);
            this.ivProfileImageEdit.setOnClickListener(viewModelOnClickEditProfileImageAndroidViewViewOnClickListener);
            this.rlProfileMyCommunityInside.setOnClickListener(viewModelOnClickMyCommunityAndroidViewViewOnClickListener);
            this.rlProfileMyMivevelInside.setOnClickListener(viewModelOnClickMyMivevelAndroidViewViewOnClickListener);
            this.rlProfileServerSelectionInside.setOnClickListener(viewModelOnClickServerAndroidViewViewOnClickListener);
            this.rlProfileSettingsPreviewShop.setOnClickListener(viewModelOnClickServerAndroidViewViewOnClickListener);
            this.rlProfileShopSelectionInside.setOnClickListener(viewModelOnClickMandatorAndroidViewViewOnClickListener);
        }
        // The same login boolean sets the visibility of the logout button, the image edit icon and
        // the my mivevel row. It is also written into both included bindings before they execute
        // at the end of the pass.
        if ((dirtyFlags & 0x10084L) != 0) {

            this.btnProfileLogout.setVisibility(viewModelIsLoggedInViewVISIBLEViewGONE);
            this.ivProfileImageEdit.setVisibility(viewModelIsLoggedInViewVISIBLEViewGONE);
            this.rlProfileLoggedIn.setIsLoggedIn(viewModelIsLoggedInGet);
            this.rlProfileLoggedOut.setIsLoggedIn(viewModelIsLoggedInGet);
            this.rlProfileMyMivevel.setVisibility(viewModelIsLoggedInViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10088L) != 0) {

            this.flProgressContainer.setVisibility(viewModelShowProgressViewVISIBLEViewGONE);
        }
        // Applies the bitmap through the view model's static setProfilePicture method, which
        // receives null when there is no view model or no picture.
        if ((dirtyFlags & 0x10180L) != 0) {

            de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel.setProfilePicture(this.ivProfileImage, viewModelProfilePicture);
        }
        if ((dirtyFlags & 0x10082L) != 0) {

            this.mboundView12.setVisibility(viewModelShowMivevelMobilViewVISIBLEViewGONE);
            this.rlProfileSettingsPushnotificationsMivevelMobil.setVisibility(viewModelShowMivevelMobilViewVISIBLEViewGONE);
        }
        // These four views share one visibility value, so they always appear or disappear
        // together.
        if ((dirtyFlags & 0x10090L) != 0) {

            this.mboundView15.setVisibility(viewModelIsDevelopmentViewVISIBLEViewGONE);
            this.rlProfilePushTokenInside.setVisibility(viewModelIsDevelopmentViewVISIBLEViewGONE);
            this.rlProfileServerSelectionInside.setVisibility(viewModelIsDevelopmentViewVISIBLEViewGONE);
            this.rlProfileSettingsPreviewShop.setVisibility(viewModelIsDevelopmentViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x14080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView19, viewModelServer);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView21, viewModelPushToken);
        }
        if ((dirtyFlags & 0x10280L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelShopSelection);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            this.rlProfileMyCommunity.setVisibility(viewModelShowCommunityProfileViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x10480L) != 0) {

            // A switch is set to false when there is no view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swProfileSettingsNewscenter, viewModelNewscenterEnabled);
        }
        if ((dirtyFlags & 0x12080L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swProfileSettingsPreviewShop, viewModelPreviewShopEnabled);
        }
        if ((dirtyFlags & 0x10880L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swProfileSettingsPushnotifications, viewModelPushEnabled);
        }
        if ((dirtyFlags & 0x11080L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swProfileSettingsPushnotificationsMivevelMobil, viewModelMivevelMobilPushEnabled);
        }
        // The included bindings run their pending bindings last, after this pass has written
        // isLoggedIn into them, so they use the new value in the same pass.
        executeBindingsOn(rlProfileLoggedIn);
        executeBindingsOn(rlProfileLoggedOut);
    }

    /**
     * Holds the view model and forwards clicks on rlProfileMyCommunityInside to
     * onClickMyCommunity.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        /**
         * Stores the view model and returns this listener, or null when the view model is null.
         * The caller can therefore assign the result straight to a view.
         */
        public OnClickListenerImpl5 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickMyCommunity(arg0);
        }
    }

    /**
     * Holds the view model and forwards clicks on ivProfileImageEdit to onClickEditProfileImage.
     * It follows the same setValue rule of returning null for a null view model.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        public OnClickListenerImpl4 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickEditProfileImage(arg0);
        }
    }

    /**
     * Forwards clicks to onClickMyMivevel, with the same null rule as the other listener classes.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        public OnClickListenerImpl3 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickMyMivevel(arg0);
        }
    }

    /**
     * Holds the view model and forwards clicks to onClickServer. One instance is set on both the
     * server selection row and the preview shop row.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        public OnClickListenerImpl2 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickServer(arg0);
        }
    }

    /**
     * Holds the view model and forwards clicks on rlProfileShopSelectionInside to onClickMandator.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        public OnClickListenerImpl1 setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickMandator(arg0);
        }
    }

    /**
     * Holds the view model and forwards clicks on btnProfileLogout to onClickLogout. The button is
     * visible only while isLoggedIn is true.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value;

        public OnClickListenerImpl setValue(de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClickLogout(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showCommunityProfile
        flag 1 (0x2L): viewModel.showMivevelMobil
        flag 2 (0x4L): viewModel.isLoggedIn
        flag 3 (0x8L): viewModel.showProgress
        flag 4 (0x10L): viewModel.isDevelopment
        flag 5 (0x20L): rlProfileLoggedIn
        flag 6 (0x40L): rlProfileLoggedOut
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): viewModel.profilePicture
        flag 9 (0x200L): viewModel.shopSelection
        flag 10 (0x400L): viewModel.newscenterEnabled
        flag 11 (0x800L): viewModel.pushEnabled
        flag 12 (0x1000L): viewModel.mivevelMobilPushEnabled
        flag 13 (0x2000L): viewModel.previewShopEnabled
        flag 14 (0x4000L): viewModel.server
        flag 15 (0x8000L): viewModel.pushToken
        flag 16 (0x10000L): invalidateAll
        flag 17 (0x20000L): viewModel.isLoggedIn.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.isLoggedIn.get() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.showCommunityProfile.get() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.showCommunityProfile.get() ? View.VISIBLE : View.GONE
        flag 21 (0x200000L): viewModel.showProgress.get() ? View.VISIBLE : View.GONE
        flag 22 (0x400000L): viewModel.showProgress.get() ? View.VISIBLE : View.GONE
        flag 23 (0x800000L): viewModel.showMivevelMobil.get() ? View.VISIBLE : View.GONE
        flag 24 (0x1000000L): viewModel.showMivevelMobil.get() ? View.VISIBLE : View.GONE
        flag 25 (0x2000000L): viewModel.isDevelopment.get() ? View.VISIBLE : View.GONE
        flag 26 (0x4000000L): viewModel.isDevelopment.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
