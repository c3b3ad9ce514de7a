/*
 * Chooses at creation between the loading fragment and the card. It then swaps the loading
 * fragment for PrivatCardFragment either on PrivatCardLoadedEvent or on the next start if the card
 * arrived in the meantime. Bus registration runs from onStart to onStop, so the start-time check
 * covers events missed while stopped.
 */
package de.mivevel.app.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.PrivatCardFragment;
import de.mivevel.app.fragments.PrivatCardLoadingFragement;
import de.mivevel.core.SessionManager;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.events.PrivatCardLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts PrivatCardFragment in the base layout. While a logged-in session has no card yet,
 * PrivatCardLoadingFragement is shown until the card has loaded.
 */
public class PrivatCardActivity extends BaseActivity {

    /**
     * Tells the loading fragment which card it waits for; the coffee stamp screen passes its own
     * value.
     */
    private static final String WAITING_FOR_PRIVAT_CARD = "privatCard";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        ScreenToolbar.init(this, R.string.screen_title_privat_card);

        // After a recreation the fragment manager restores the fragment shown before.
        if (savedInstanceState == null) {
            Fragment fragment;
            String tag;
            // A logged-out user never counts as loading, so the card fragment is added at once.
            if (isPrivatCardLoading()) {
                fragment = PrivatCardLoadingFragement.newInstance(WAITING_FOR_PRIVAT_CARD);
                tag = PrivatCardLoadingFragement.TAG;
            } else {
                fragment = PrivatCardFragment.newInstance();
                tag = PrivatCardFragment.TAG;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment, tag);
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered before the catch-up check below, so a card arriving while the screen is
        // started is handled by onPrivatCardLoaded.
        EventBus.getDefault().register(this);

        // A card that arrived while this screen was stopped is shown now.
        if (!isPrivatCardLoading()) {
            showPrivatCard();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivatCardLoaded(PrivatCardLoadedEvent event) {
        // Delivered on the main thread, where the fragment transaction in showPrivatCard is
        // committed.
        showPrivatCard();
    }

    /**
     * Replaces the loading screen, if it is showing, by the card.
     */
    private void showPrivatCard() {
        // Once the card is showing the loading tag is gone, so further events or starts do not
        // replace the card again.
        if (getSupportFragmentManager().findFragmentByTag(PrivatCardLoadingFragement.TAG) == null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Enter and exit fades only: there is no back stack entry, so Back leaves the screen
        // instead of returning to the loading view.
        transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
        transaction.replace(R.id.fl_fragment_container, PrivatCardFragment.newInstance(), PrivatCardFragment.TAG);
        transaction.commit();
    }

    /**
     * A logged-in session whose card has not arrived yet.
     */
    private static boolean isPrivatCardLoading() {
        // The same rule as in CoffeeStampCardActivity: a logged-out user counts as not loading.
        return SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().getPrivatCard() == null;
    }
}
