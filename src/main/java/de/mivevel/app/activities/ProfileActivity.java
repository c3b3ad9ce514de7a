/*
 * Keeps ProfileFragment at the bottom of the container and handles bus events while started. The
 * shop and server setting events stack their selection over the profile. A chosen shop hands its
 * web URL to MainActivity through the profile fragment. A logout clears the stack and rebuilds the
 * profile. Every handler runs on the main thread because each one commits fragment transactions or
 * starts an activity.
 */
package de.mivevel.app.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.ProfileFragment;
import de.mivevel.app.fragments.ServerSelectionFragment;
import de.mivevel.app.fragments.ShopSelectionFragment;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.events.LogoutEvent;
import de.mivevel.core.events.MandatorSelectedEvent;
import de.mivevel.core.events.MandatorSettingEvent;
import de.mivevel.core.events.ServerSettingEvent;
import de.mivevel.core.network.NetworkManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts ProfileFragment in the base layout, and above it the shop and server selections its rows
 * open. A selected shop takes the user back to MainActivity with that shop's web URL.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        ScreenToolbar.init(this, R.string.screen_title_profile);

        // After a recreation the fragment manager restores the fragments shown before.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, ProfileFragment.newInstance(), ProfileFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered only while started, so a shop chosen in the selection is acted on only while
        // this screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMandatorSetting(MandatorSettingEvent event) {
        // Each event adds a new selection with its own back stack entry, so two events in a row
        // stack two selections.
        showFragment(ShopSelectionFragment.newInstance(), ShopSelectionFragment.TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerSetting(ServerSettingEvent event) {
        showFragment(ServerSelectionFragment.newInstance(), ServerSelectionFragment.TAG);
    }

    /**
     * The managers have already switched to the new shop (they subscribe with higher priority), so
     * its web URL is handed back to MainActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMandatorSelected(MandatorSelectedEvent event) {
        // Found even while a selection covers it, because a fragment replaced through a back stack
        // entry stays in the fragment manager.
        ProfileFragment profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        if (profileFragment != null) {
            // If no profile is found, choosing a shop leaves the navigation unchanged.
            profileFragment.startMainActivity(NetworkManager.getInstance().getWebUrl());
        }
    }

    /**
     * The profile's view model reads the login state once, so after a logout the profile is built
     * again (over whatever was opened from it) and shows the logged-out state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every entry, named or not. The replace committed after it runs after the pops, so
        // the fresh profile ends up alone in the container.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .replace(R.id.fl_fragment_container, ProfileFragment.newInstance(), ProfileFragment.TAG)
                .commit();
    }

    /**
     * Shows the fragment over the profile; Back returns to the profile.
     */
    private void showFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The pop animations are set too, so popping with Back fades the selection out and the
        // profile back in.
        transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment);
        transaction.replace(R.id.fl_fragment_container, fragment, tag);
        // Each entry is named by its tag; onLogout pops with null and INCLUSIVE, which clears
        // every entry whatever its name.
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
