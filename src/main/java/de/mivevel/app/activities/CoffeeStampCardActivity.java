/*
 * Chooses the first fragment at creation from the requested view and the card's loading state. It
 * then swaps a loading screen for the card or the information once PrivatCardLoadedEvent arrives,
 * or on the next start. When the stamp animation finishes it lays the congratulations fragment
 * over the card, and Back on that overlay posts a close event. Bus registration spans onStart to
 * onStop, so events posted while the screen is stopped are missed, and onStart catches up by
 * checking the card again.
 */
package de.mivevel.app.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.CoffeeStampCardCongratulationsFragment;
import de.mivevel.app.fragments.CoffeeStampCardFragment;
import de.mivevel.app.fragments.CoffeeStampInformationFragment;
import de.mivevel.app.fragments.PrivatCardLoadingFragement;
import de.mivevel.core.SessionManager;
import de.mivevel.core.activities.BaseActivity;
import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.events.CoffeeCardAnimationCloseEvent;
import de.mivevel.core.events.CoffeeCardAnimationFinishedEvent;
import de.mivevel.core.events.PrivatCardLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the coffee stamp card in the base layout, whose cl_main_view, toolbar and
 * iv_foreround_toolbar views the card's congratulation animation uses. The extra "coffeeStampView"
 * selects the view: VIEW_INFORMATION the registration information, VIEW_CARD (and any other value
 * or none) the stamp card, which falls back to the information when the card holds no stamp card.
 * While a logged-in session's card is still loading, PrivatCardLoadingFragement is shown first.
 */
public class CoffeeStampCardActivity extends BaseActivity {

    /**
     * Intent extra holding VIEW_INFORMATION or VIEW_CARD; when the extra is absent it reads as
     * VIEW_CARD.
     */
    public static final String EXTRA_COFFEE_STAMP_VIEW = "coffeeStampView";
    public static final int VIEW_INFORMATION = 1;
    public static final int VIEW_CARD = 2;

    /**
     * Handed to the loading fragment to say which card it waits for; PrivatCardActivity passes its
     * own value.
     */
    private static final String WAITING_FOR_COFFEE_STAMP_CARD = "coffeeStampCard";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        ScreenToolbar.init(this, R.string.screen_title_coffee_stamp_card);

        // After a recreation the fragment manager restores the fragments shown before.
        if (savedInstanceState == null) {
            Fragment fragment;
            String tag;
            // Asking for the information never waits for the card: with VIEW_INFORMATION the
            // loading check is skipped, showsCard is false, and the information is added at once.
            // Example: extra 2, logged in, card still null, so the loading fragment is added.
            if (getIntent().getIntExtra(EXTRA_COFFEE_STAMP_VIEW, VIEW_CARD) != VIEW_INFORMATION && isPrivatCardLoading()) {
                fragment = PrivatCardLoadingFragement.newInstance(WAITING_FOR_COFFEE_STAMP_CARD);
                tag = PrivatCardLoadingFragement.TAG;
            } else if (showsCard()) {
                fragment = CoffeeStampCardFragment.newInstance();
                tag = CoffeeStampCardFragment.TAG;
            } else {
                fragment = CoffeeStampInformationFragment.newInstance();
                tag = CoffeeStampInformationFragment.TAG;
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // add rather than replace, since the container is empty on a first creation.
            transaction.add(R.id.fl_fragment_container, fragment, tag);
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Paired with the unregister in onStop, so events reach this screen only while it is
        // started. EventBus rejects a second register of the same object.
        EventBus.getDefault().register(this);

        // A card that arrived while this screen was stopped is shown now.
        if (!isPrivatCardLoading()) {
            // showLoadedCard does nothing unless the loading fragment is still there, so on most
            // starts this call has no effect.
            showLoadedCard();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivatCardLoaded(PrivatCardLoadedEvent event) {
        // Delivered on the main thread, where the fragment transaction in showLoadedCard is
        // committed. Repeats of this event are filtered out there.
        showLoadedCard();
    }

    /**
     * Posted once the voucher animation of a new free coffee has run: the congratulations screen is
     * laid over the card and leaves with Back or its close button, which pop it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCoffeeCardAnimationFinished(CoffeeCardAnimationFinishedEvent event) {
        // A second finished event while the overlay is shown adds nothing, so one pop always
        // removes it.
        if (getSupportFragmentManager().findFragmentByTag(CoffeeStampCardCongratulationsFragment.TAG) != null) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All four animations are set so that popping the entry with Back or the close button
        // fades the overlay out as well.
        transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment, R.anim.fade_in_fragment, R.anim.fade_out_fragment);
        transaction.add(R.id.fl_fragment_container, CoffeeStampCardCongratulationsFragment.newInstance(), CoffeeStampCardCongratulationsFragment.TAG);
        // The back stack entry lets a pop remove only the overlay and keep the card below it.
        transaction.addToBackStack(CoffeeStampCardCongratulationsFragment.TAG);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the congratulations like its close button, which also ends the card's
        // overlay.
        if (getSupportFragmentManager().findFragmentByTag(CoffeeStampCardCongratulationsFragment.TAG) != null) {
            // Posted only while the overlay is found; otherwise Back goes straight to the default
            // handling, which pops the back stack or finishes the screen.
            EventBus.getDefault().post(new CoffeeCardAnimationCloseEvent());
        }
        super.onBackPressed();
    }

    /**
     * Replaces the loading screen, if it is showing, by the card or the information. A loading
     * screen already being replaced (still found while it fades out) is left alone: the card
     * fragment posts PrivatCardLoadedEvent when it stops, so replacing again would loop.
     */
    private void showLoadedCard() {
        Fragment loading = getSupportFragmentManager().findFragmentByTag(PrivatCardLoadingFragement.TAG);
        if (loading == null || loading.isRemoving()) {
            return;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only enter and exit animations: this replace adds no back stack entry, so Back from the
        // card leaves the screen instead of returning to the loading view.
        transaction.setCustomAnimations(R.anim.fade_in_fragment, R.anim.fade_out_fragment);
        if (showsCard()) {
            transaction.replace(R.id.fl_fragment_container, CoffeeStampCardFragment.newInstance(), CoffeeStampCardFragment.TAG);
        } else {
            transaction.replace(R.id.fl_fragment_container, CoffeeStampInformationFragment.newInstance(), CoffeeStampInformationFragment.TAG);
        }
        transaction.commit();
    }

    /**
     * The stamp card is shown when it was asked for and the card has one; the information otherwise,
     * e.g. for a card with status NONE.
     */
    private boolean showsCard() {
        // Example: extra VIEW_CARD, a card present but hasCoffeeStampCard false, so the result is
        // false and the information replaces the loading screen.
        return getIntent().getIntExtra(EXTRA_COFFEE_STAMP_VIEW, VIEW_CARD) != VIEW_INFORMATION
                && PrivatCardManager.getInstance().hasPrivatCard()
                && PrivatCardManager.getInstance().hasCoffeeStampCard();
    }

    /**
     * A logged-in session whose card has not arrived yet.
     */
    private static boolean isPrivatCardLoading() {
        // A logged-out user never counts as loading, so a guest goes straight to showsCard, which
        // then needs hasPrivatCard.
        return SessionManager.getInstance().isLoggedIn() && PrivatCardManager.getInstance().getPrivatCard() == null;
    }
}
