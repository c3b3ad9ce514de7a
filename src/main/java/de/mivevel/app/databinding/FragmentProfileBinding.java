/*
 * Typed handle to the views of the fragment_profile layout. The static inflate and bind factories
 * pass that layout id to the data binding library, which builds the concrete subclass and returns
 * it as this type. The constructor receives each view the subclass has already located and stores
 * it in a public final field, so callers reach views without findViewById. The two included
 * layouts arrive as binding objects of their own and are attached as contained bindings. The view
 * model sits in a protected field that the subclass's setViewModel writes and getViewModel reads.
 */
package de.mivevel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.mivevel.app.R;
import de.mivevel.app.fragments.viewmodel.ProfileFragmentViewModel;
import de.mivevel.core.widgets.HMTTextView;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final HMTTextView btnProfileLogout;

  @NonNull
  public final FrameLayout flProgressContainer;

  @NonNull
  public final ImageView ivProfileImage;

  @NonNull
  public final ImageView ivProfileImageEdit;

  @NonNull
  public final LinearLayout llProfileContainer;

  /**
   * The included logged-in layout comes as its own binding object, so its inner views are reached
   * through that object's fields, not through fields of this class.
   */
  @NonNull
  public final ViewProfileLoggedInBinding rlProfileLoggedIn;

  @NonNull
  public final ViewProfileLoggedOutBinding rlProfileLoggedOut;

  @NonNull
  public final RelativeLayout rlProfileMyCommunity;

  @NonNull
  public final RelativeLayout rlProfileMyCommunityInside;

  @NonNull
  public final RelativeLayout rlProfileMyMivevel;

  @NonNull
  public final RelativeLayout rlProfileMyMivevelInside;

  @NonNull
  public final RelativeLayout rlProfilePushToken;

  @NonNull
  public final RelativeLayout rlProfilePushTokenInside;

  @NonNull
  public final RelativeLayout rlProfileServerSelection;

  @NonNull
  public final RelativeLayout rlProfileServerSelectionInside;

  @NonNull
  public final RelativeLayout rlProfileSettingsNewscenter;

  @NonNull
  public final RelativeLayout rlProfileSettingsNewscenterInside;

  @NonNull
  public final RelativeLayout rlProfileSettingsPreviewShop;

  @NonNull
  public final RelativeLayout rlProfileSettingsPreviewShopInside;

  @NonNull
  public final RelativeLayout rlProfileSettingsPushnotifications;

  @NonNull
  public final RelativeLayout rlProfileSettingsPushnotificationsInside;

  @NonNull
  public final RelativeLayout rlProfileSettingsPushnotificationsMivevelMobil;

  @NonNull
  public final RelativeLayout rlProfileSettingsPushnotificationsMivevelMobilInside;

  @NonNull
  public final RelativeLayout rlProfileShopSelection;

  @NonNull
  public final RelativeLayout rlProfileShopSelectionInside;

  @NonNull
  public final ScrollView svProfile;

  @NonNull
  public final SwitchCompat swProfileSettingsNewscenter;

  @NonNull
  public final SwitchCompat swProfileSettingsPreviewShop;

  @NonNull
  public final SwitchCompat swProfileSettingsPushnotifications;

  @NonNull
  public final SwitchCompat swProfileSettingsPushnotificationsMivevelMobil;

  @NonNull
  public final HMTTextView tvProfileSettingsNewscenterInfo;

  @NonNull
  public final HMTTextView tvProfileSettingsPushnotificationsInfo;

  @NonNull
  public final HMTTextView tvProfileSettingsPushnotificationsMivevelMobilInfo;

  @NonNull
  public final HMTTextView tvPushTokenLabel;

  @Bindable
  protected ProfileFragmentViewModel mViewModel;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HMTTextView btnProfileLogout, FrameLayout flProgressContainer, ImageView ivProfileImage,
      ImageView ivProfileImageEdit, LinearLayout llProfileContainer,
      ViewProfileLoggedInBinding rlProfileLoggedIn,
      ViewProfileLoggedOutBinding rlProfileLoggedOut, RelativeLayout rlProfileMyCommunity,
      RelativeLayout rlProfileMyCommunityInside, RelativeLayout rlProfileMyMivevel,
      RelativeLayout rlProfileMyMivevelInside, RelativeLayout rlProfilePushToken,
      RelativeLayout rlProfilePushTokenInside, RelativeLayout rlProfileServerSelection,
      RelativeLayout rlProfileServerSelectionInside, RelativeLayout rlProfileSettingsNewscenter,
      RelativeLayout rlProfileSettingsNewscenterInside, RelativeLayout rlProfileSettingsPreviewShop,
      RelativeLayout rlProfileSettingsPreviewShopInside,
      RelativeLayout rlProfileSettingsPushnotifications,
      RelativeLayout rlProfileSettingsPushnotificationsInside,
      RelativeLayout rlProfileSettingsPushnotificationsMivevelMobil,
      RelativeLayout rlProfileSettingsPushnotificationsMivevelMobilInside,
      RelativeLayout rlProfileShopSelection, RelativeLayout rlProfileShopSelectionInside,
      ScrollView svProfile, SwitchCompat swProfileSettingsNewscenter,
      SwitchCompat swProfileSettingsPreviewShop, SwitchCompat swProfileSettingsPushnotifications,
      SwitchCompat swProfileSettingsPushnotificationsMivevelMobil,
      HMTTextView tvProfileSettingsNewscenterInfo,
      HMTTextView tvProfileSettingsPushnotificationsInfo,
      HMTTextView tvProfileSettingsPushnotificationsMivevelMobilInfo,
      HMTTextView tvPushTokenLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnProfileLogout = btnProfileLogout;
    this.flProgressContainer = flProgressContainer;
    this.ivProfileImage = ivProfileImage;
    this.ivProfileImageEdit = ivProfileImageEdit;
    this.llProfileContainer = llProfileContainer;
    this.rlProfileLoggedIn = rlProfileLoggedIn;
    // Attaches the included binding to this one so it follows this binding's lifecycle and pending
    // rebinds. The field is assigned on the line before because its value is what gets passed;
    // swapping the two lines would register null.
    setContainedBinding(this.rlProfileLoggedIn);
    this.rlProfileLoggedOut = rlProfileLoggedOut;
    // Same registration for the logged-out include, again after its field is assigned.
    setContainedBinding(this.rlProfileLoggedOut);
    this.rlProfileMyCommunity = rlProfileMyCommunity;
    this.rlProfileMyCommunityInside = rlProfileMyCommunityInside;
    this.rlProfileMyMivevel = rlProfileMyMivevel;
    this.rlProfileMyMivevelInside = rlProfileMyMivevelInside;
    this.rlProfilePushToken = rlProfilePushToken;
    this.rlProfilePushTokenInside = rlProfilePushTokenInside;
    this.rlProfileServerSelection = rlProfileServerSelection;
    this.rlProfileServerSelectionInside = rlProfileServerSelectionInside;
    this.rlProfileSettingsNewscenter = rlProfileSettingsNewscenter;
    this.rlProfileSettingsNewscenterInside = rlProfileSettingsNewscenterInside;
    this.rlProfileSettingsPreviewShop = rlProfileSettingsPreviewShop;
    this.rlProfileSettingsPreviewShopInside = rlProfileSettingsPreviewShopInside;
    this.rlProfileSettingsPushnotifications = rlProfileSettingsPushnotifications;
    this.rlProfileSettingsPushnotificationsInside = rlProfileSettingsPushnotificationsInside;
    this.rlProfileSettingsPushnotificationsMivevelMobil = rlProfileSettingsPushnotificationsMivevelMobil;
    this.rlProfileSettingsPushnotificationsMivevelMobilInside = rlProfileSettingsPushnotificationsMivevelMobilInside;
    this.rlProfileShopSelection = rlProfileShopSelection;
    this.rlProfileShopSelectionInside = rlProfileShopSelectionInside;
    this.svProfile = svProfile;
    this.swProfileSettingsNewscenter = swProfileSettingsNewscenter;
    this.swProfileSettingsPreviewShop = swProfileSettingsPreviewShop;
    this.swProfileSettingsPushnotifications = swProfileSettingsPushnotifications;
    this.swProfileSettingsPushnotificationsMivevelMobil = swProfileSettingsPushnotificationsMivevelMobil;
    this.tvProfileSettingsNewscenterInfo = tvProfileSettingsNewscenterInfo;
    this.tvProfileSettingsPushnotificationsInfo = tvProfileSettingsPushnotificationsInfo;
    this.tvProfileSettingsPushnotificationsMivevelMobilInfo = tvProfileSettingsPushnotificationsMivevelMobilInfo;
    this.tvPushTokenLabel = tvPushTokenLabel;
  }

  /**
   * Implemented by the generated subclass, which stores the model in mViewModel; passing null
   * stores null.
   */
  public abstract void setViewModel(@Nullable ProfileFragmentViewModel viewModel);

  @Nullable
  public ProfileFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component from DataBindingUtil, which is null unless the app has
   * installed one.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * As with LayoutInflater, a non-null root supplies layout parameters for the inflated root view,
   * and attachToRoot true also adds that view to root. The returned binding wraps the inflated
   * view in either case.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout parameters declared on the layout's root element are not
   * applied. The caller adds the view to a parent itself.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same detached inflation as the one-argument form, but with an explicit binding component.
   */
  @Deprecated
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_profile instead of inflating a new one.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which generated subclass to build, so the view passed in
    // should be the root of fragment_profile.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
