/*
 * Backs the profile screen through data binding. It exposes login, customer and settings state as
 * observable booleans and @Bindable getters read from singleton managers, and it handles clicks
 * and switch changes. The constructor registers with EventBus and captures the push, preview shop
 * and newscenter flags. init must then be called with the inflated view, because the getters that
 * touch views, the image updates, the event handler and the switch callback all use the binding it
 * sets. Picture changes go through ProfileManager; navigation, dialogs and failures go to
 * ProfileListener, and settings screens are requested by posting events.
 */
package de.mivevel.app.fragments.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import de.mivevel.app.R;
import de.mivevel.app.databinding.FragmentProfileBinding;
import de.mivevel.core.SessionManager;
import de.mivevel.core.SharedPrefs;
import de.mivevel.core.MivevelMobilSessionManager;
import de.mivevel.core.data.NewsManager;
import de.mivevel.core.data.ProfileManager;
import de.mivevel.core.events.MandatorSettingEvent;
import de.mivevel.core.events.NewProfilePictureEvent;
import de.mivevel.core.events.PreviewShopSettingEvent;
import de.mivevel.core.events.ProfilePictureUpdatedEvent;
import de.mivevel.core.events.ServerSettingEvent;
import de.mivevel.core.fcm.FcmListener;
import de.mivevel.core.network.NetworkManager;
import de.mivevel.core.network.TrackingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileFragmentViewModel extends BaseObservable implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "ProfileFragmentViewModel";

    /**
     * SharedPrefs key. Reads default to true, so the first successful upload is tracked as a new
     * image and every later one as a change.
     */
    private static final String FIRST_IMAGE_UPLOAD = "firstProfileImageUpload";

    private final Context context;

    public final ObservableBoolean isDevelopment = new ObservableBoolean(false);
    /**
     * These initial values are read once, when the view model is built. Within this class only
     * showProgress is updated afterwards.
     */
    public final ObservableBoolean isLoggedIn = new ObservableBoolean(SessionManager.getInstance().isLoggedIn());
    public final ObservableBoolean showMivevelMobil = new ObservableBoolean(MivevelMobilSessionManager.getInstance().isFirstLoginAccured());
    /**
     * TextUtils.isEmpty treats null as empty, so the customer number row is hidden for both a null
     * and an empty number.
     */
    public final ObservableBoolean showCustomerNumber = new ObservableBoolean(!TextUtils.isEmpty(ProfileManager.getInstance().getCustomerNumber()));
    public final ObservableBoolean showProgress = new ObservableBoolean(false);
    public final ObservableBoolean showCommunityProfile = new ObservableBoolean(ProfileManager.getInstance().isCommunityTermsAccepted());

    private final ProfileListener profileListener;

    private FragmentProfileBinding binding;

    /**
     * Snapshots taken in the constructor and returned by the getters. onCheckedChanged writes to
     * the managers rather than to these fields, so they keep their initial values after a toggle.
     */
    private boolean pushEnabled;
    private String pushToken;

    private boolean mivevelMobilPushEnabled;
    private boolean previewShopEnabled;
    private boolean newscenterEnabled;

    private final FcmListener fcmListener;

    public ProfileFragmentViewModel(final Context context, final ProfileListener profileListener, FcmListener fcmListener) {
        // Registration happens first, so NewProfilePictureEvent can be delivered as soon as the
        // object exists. The handler still needs the binding from init.
        EventBus.getDefault().register(this);
        this.context = context;
        this.profileListener = profileListener;
        this.fcmListener = fcmListener;
        this.pushEnabled = SessionManager.getInstance().isPushEnabled();
        this.pushToken = SessionManager.getInstance().getPushToken();
        this.mivevelMobilPushEnabled = MivevelMobilSessionManager.getInstance().isPushEnabled();
        this.previewShopEnabled = NetworkManager.getInstance().isPreviewShopEnabled();
        this.newscenterEnabled = NewsManager.getInstance().isNewscenterEnabled();

        this.showProgress.set(false);
    }

    public void init(final View view) {
        // Looks up the binding already attached to the view, so the view must have been inflated
        // through data binding. The two included layouts get this object as their view model.
        this.binding = DataBindingUtil.getBinding(view);
        this.binding.rlProfileLoggedIn.setViewModel(this);
        this.binding.rlProfileLoggedOut.setViewModel(this);
        // Each switch's checked state is set before its listener is attached. Otherwise this
        // initial setChecked would call onCheckedChanged, which fires tracking and FCM
        // registration.
        this.binding.swProfileSettingsPushnotifications.setChecked(SessionManager.getInstance().isPushEnabled());
        this.binding.swProfileSettingsPushnotifications.setOnCheckedChangeListener(this);
        this.binding.swProfileSettingsPushnotificationsMivevelMobil.setChecked(MivevelMobilSessionManager.getInstance().isPushEnabled());
        this.binding.swProfileSettingsPushnotificationsMivevelMobil.setOnCheckedChangeListener(this);
        this.binding.swProfileSettingsNewscenter.setChecked(NewsManager.getInstance().isNewscenterEnabled());
        this.binding.swProfileSettingsNewscenter.setOnCheckedChangeListener(this);
    }

    public void refreshCommunityWebView() {
        EventBus.getDefault().post(new ProfilePictureUpdatedEvent());
    }

    /**
     * Takes one of two paths. With community terms accepted, it uploads the picture and shows
     * progress until the callback arrives. Without them, it only promotes the temporary image to
     * the local profile image.
     */
    public void updateProfilePicture() {
        if (ProfileManager.getInstance().isCommunityTermsAccepted()) {
            this.showProgress.set(true);
            ProfileManager.getInstance().postProfilePicture(new ProfileManager.UpdateProfileImageListener() {
                @Override
                public void onSuccess() {
                    showProgress.set(false);
                    // The image view is set directly rather than through data binding, so it shows
                    // the new picture at once.
                    binding.ivProfileImage.setImageBitmap(getProfilePicture());
                    binding.ivProfileImage.invalidate();
                    refreshCommunityWebView();
                    // The first success reads the default true and stores false, so it is the only
                    // upload tracked as a new image.
                    if (SharedPrefs.getInstance().getBoolean(FIRST_IMAGE_UPLOAD, true)) {
                        SharedPrefs.getInstance().putBoolean(FIRST_IMAGE_UPLOAD, false);
                        TrackingManager.getInstance(context).trackNewProfileImage();
                    } else {
                        TrackingManager.getInstance(context).trackChangeProfileImage();
                    }
                }

                @Override
                public void onFailure() {
                    showProgress.set(false);
                    profileListener.imageUpdateFailed();
                }
            });
        } else {
            // The temporary image is copied into the profile image before it is deleted; deleting
            // first would lose it.
            ProfileManager.getInstance().setProfileImage(ProfileManager.getInstance().getTempProfileImage());
            ProfileManager.getInstance().deleteTempPicture();
            binding.ivProfileImage.setImageBitmap(getProfilePicture());
            binding.ivProfileImage.invalidate();
        }
    }

    /**
     * MAIN thread mode is needed because the handler writes to the image view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewProfileImageEvent(NewProfilePictureEvent newProfilePictureEvent) {
        this.binding.ivProfileImage.setImageBitmap(getProfilePicture());
        this.binding.ivProfileImage.invalidate();
    }

    @Bindable
    public String getShopSelection() {
        return SessionManager.getInstance().getMandator().getCountryName();
    }

    /**
     * Falls back to the profileadd drawable when no profile image is stored, so the view never
     * gets a null bitmap from here.
     */
    @Bindable
    public Bitmap getProfilePicture() {
        Bitmap profileImage = ProfileManager.getInstance().getProfileImage();
        if (profileImage != null) {
            return profileImage;
        } else {
            return BitmapFactory.decodeResource(this.context.getResources(), R.drawable.profileadd);
        }
    }

    @Bindable
    public String getServer() {
        return NetworkManager.getInstance().getServer();
    }

    @Bindable
    public boolean getPushEnabled() {
        return this.pushEnabled;
    }

    @Bindable
    public String getPushToken() {
        return this.pushToken;
    }

    @Bindable
    public boolean getMivevelMobilPushEnabled() {
        return this.mivevelMobilPushEnabled;
    }

    @Bindable
    public boolean getNewscenterEnabled() {
        return this.newscenterEnabled;
    }

    /**
     * Besides returning the cached flag, this disables the preview shop switch when the server
     * name is "live". Because it uses the binding, it must not run before init.
     */
    @Bindable
    public boolean getPreviewShopEnabled() {
        if (NetworkManager.getInstance().getServer().equals("live")) {
            this.binding.swProfileSettingsPreviewShop.setEnabled(false);
        }
        return this.previewShopEnabled;
    }

    @Bindable
    public String getName() {
        return ProfileManager.getInstance().getFullName();
    }

    @Bindable
    public String getCustomerNumber() {
        return ProfileManager.getInstance().getCustomerNumber();
    }

    @Bindable
    public String getBalance() {
        return ProfileManager.getInstance().getBalance();
    }

    /**
     * Static binding adapter for the profilePicture attribute; it passes the bound bitmap straight
     * to the ImageView.
     */
    @BindingAdapter("bind:profilePicture")
    public static void setProfilePicture(ImageView view, Bitmap profilePicture) {
        view.setImageBitmap(profilePicture);
    }

    public void onClickLogin(final View view) {
        // Each navigation target is the relative path appended to the web URL as a plain string.
        this.profileListener.startMainActivity(NetworkManager.getInstance().getWebUrl().concat("login"));
    }

    public void onClickRegister(final View view) {
        this.profileListener.startMainActivity(NetworkManager.getInstance().getWebUrl().concat("register"));
    }

    public void onClickEditProfileImage(final View view) {
        // The community dialog is shown at most once, and only with terms accepted, because the
        // flag is stored right after it is shown. Unlike onClickMyCommunity, the popup menu still
        // opens afterwards.
        if (!SharedPrefs.getInstance().getBoolean("community_profile_dialog_shown", false) && ProfileManager.getInstance().isCommunityTermsAccepted()) {
            profileListener.showCommunityDialog(false);
            SharedPrefs.getInstance().putBoolean("community_profile_dialog_shown", true);
        }

        PopupMenu popupMenu = new PopupMenu(context, view);
        // The delete option is offered only when a profile image exists; otherwise the select-only
        // menu is inflated.
        final int menuId = ProfileManager.getInstance().getProfileImage() != null ?
                R.menu.profile_picture_menu : R.menu.profile_picture_select_only_menu;
        popupMenu.getMenuInflater().inflate(menuId, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.profile_picture_select:
                        profileListener.selectPicture();
                        break;
                    case R.id.profile_picture_delete:
                        showProgress.set(true);
                        // Progress is shown while the server deletes the image, and each callback
                        // hides it again.
                        ProfileManager.getInstance().deleteProfileImage(new ProfileManager.UpdateProfileImageListener() {
                            @Override
                            public void onSuccess() {
                                // On success the view shows the profile drawable, which is not the
                                // profileadd placeholder that getProfilePicture returns.
                                binding.ivProfileImage.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.profile));
                                showProgress.set(false);
                            }

                            @Override
                            public void onFailure() {
                                profileListener.imageUpdateFailed();
                                showProgress.set(false);
                            }
                        });
                        break;
                }
                // Returns true for every item, including unmatched ones, so the click always
                // counts as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    public void onClickMandator(final View view) {
        EventBus.getDefault().post(new MandatorSettingEvent());
    }

    public void onClickServer(final View view) {
        EventBus.getDefault().post(new ServerSettingEvent());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is identified by comparing it with the binding's views. The arm that matches
        // decides which setting, tracking call and FCM channel are affected.
        if (buttonView.equals(this.binding.swProfileSettingsPushnotifications)) {
            // The old value is read before it is overwritten, so tracking fires only on a real
            // change. Setting the same value again stores it and re-registers without tracking.
            if (SessionManager.getInstance().isPushEnabled() != isChecked) {
                TrackingManager.getInstance(this.context).trackPushnotificationSettingAction(isChecked);
            }
            SessionManager.getInstance().setPushEnabled(isChecked);
            if (isChecked) {
                // "MIVEVEL" and "MIVEVEL_MOBIL" select the two push channels. They must match what
                // the FCM listener expects.
                this.fcmListener.registerFCM("MIVEVEL");
            } else if (!isChecked) {
                this.fcmListener.unregisterFCM("MIVEVEL");
            }
        } else if (buttonView.equals(this.binding.swProfileSettingsPushnotificationsMivevelMobil)) {
            if (MivevelMobilSessionManager.getInstance().isPushEnabled() != isChecked) {
                // Uses the switch's own context for tracking, while the other branches use the
                // stored context.
                TrackingManager.getInstance(buttonView.getContext()).trackMivevelMobilPushSetting(isChecked);
            }
            MivevelMobilSessionManager.getInstance().setPushEnabled(isChecked);
            if (isChecked) {
                this.fcmListener.registerFCM("MIVEVEL_MOBIL");
            } else if (!isChecked) {
                this.fcmListener.unregisterFCM("MIVEVEL_MOBIL");
            }
        } else if (buttonView.equals(this.binding.swProfileSettingsPreviewShop)) {
            // The preview shop flag is stored before the event is posted, so subscribers that read
            // NetworkManager see the new value.
            NetworkManager.getInstance().setPreviewShopEnabled(isChecked);
            EventBus.getDefault().post(new PreviewShopSettingEvent(isChecked));
        } else if (buttonView.equals(this.binding.swProfileSettingsNewscenter)) {
            // Newscenter changes are tracked on every call, with no check that the value actually
            // changed.
            TrackingManager.getInstance(this.context).trackNewscenterSettingAction(isChecked);
            NewsManager.getInstance().setNewscenterEnabled(isChecked);
        }
    }

    public void onClickMyMivevel(final View view) {
        this.profileListener.startMainActivity(NetworkManager.getInstance().getWebUrl().concat("account"));
    }

    public void onClickMyCommunity(View v) {
        // On the first tap with terms accepted, this shows the dialog with navigation requested
        // instead of opening the page. Later taps open the community "profil" page directly.
        if (!SharedPrefs.getInstance().getBoolean("community_profile_dialog_shown", false) && ProfileManager.getInstance().isCommunityTermsAccepted()) {
            profileListener.showCommunityDialog(true);
            SharedPrefs.getInstance().putBoolean("community_profile_dialog_shown", true);
        } else {
            this.profileListener.startMainActivity(NetworkManager.getInstance().getCommunityUrl().concat("profil"));
        }
    }

    public void onClickLogout(final View view) {
        // Progress is turned on here but not off; the logout itself is left to SessionManager.
        this.showProgress.set(true);
        SessionManager.getInstance().logout();
    }

    /**
     * Implemented by the hosting screen. It receives navigation URLs, picture selection requests,
     * failed picture updates and requests for the community dialog.
     */
    public interface ProfileListener {
        void startMainActivity(String url);

        void takePicture();

        void selectPicture();

        void imageUpdateFailed();

        void showCommunityDialog(boolean navigateToMyCommunity);
    }
}
