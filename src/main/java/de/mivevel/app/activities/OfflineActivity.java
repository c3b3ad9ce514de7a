/*
 * Shows OfflineFragment while the device has no connection and returns to MainActivity once it has
 * one. The activity stays registered on the EventBus only between onStart and onStop. During that
 * time a NetworkStateChangeEvent that reports a connection, or a connection already present at
 * start, replaces the task with MainActivity. A GoToNativeScreenEvent maps a screen name to one of
 * the native activities and records a tracking action for most of them.
 */
package de.mivevel.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import de.mivevel.app.R;
import de.mivevel.app.fragments.OfflineFragment;
import de.mivevel.core.events.GoToNativeScreenEvent;
import de.mivevel.core.events.NetworkStateChangeEvent;
import de.mivevel.core.network.NetworkStateReceiver;
import de.mivevel.core.network.TrackingManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OfflineActivity extends AppCompatActivity {

    private static final String TAG = "OfflineActivity";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        findViewById(R.id.toolbar).setVisibility(View.GONE);

        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, OfflineFragment.newInstance(), OfflineFragment.TAG);
            transaction.commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registered in onStart and unregistered in onStop, so events only arrive while the screen
        // is visible.
        EventBus.getDefault().register(this);

        TrackingManager.getInstance(getApplicationContext()).trackOfflineView();

        // The connection may have come back while the activity was hidden, and that event is then
        // missed, so each start checks the state directly.
        if (NetworkStateReceiver.isConnected(getApplicationContext())) {
            startMainActivity();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onNetworkStateChangeEvent(NetworkStateChangeEvent event) {
        if (event.isConnected()) {
            startMainActivity();
            // Unregistering at once stops further connectivity events from starting MainActivity
            // again while this activity is still closing.
            EventBus.getDefault().unregister(this);
        }
    }

    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // Clearing the task removes OfflineActivity, so pressing back from MainActivity does not
        // return to the offline screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Subscribe
    public void onGoToNativeScreen(@NonNull GoToNativeScreenEvent event) {
        startNativeScreen(event.getScreenName());
    }

    /**
     * Names without a case leave screenIntent null, so nothing starts. PROFILE opens its screen
     * without a tracking call, and COFFEESTAMPCARD also passes which view of the card to show.
     */
    private void startNativeScreen(String screenName) {
        Intent screenIntent = null;

        switch (screenName) {
            case "VOUCHER":
                screenIntent = new Intent(this, CouponActivity.class);
                TrackingManager.getInstance(getApplicationContext()).trackSEActionCoupons(false);
                break;
            case "MESSAGES":
                screenIntent = new Intent(this, NewsActivity.class);
                TrackingManager.getInstance(getApplicationContext()).trackSEActionNews(false);
                break;
            case "PRIVATECARD":
                screenIntent = new Intent(this, PrivatCardActivity.class);
                TrackingManager.getInstance(getApplicationContext()).trackSEActionMivevelCard(false);
                break;
            case "COFFEESTAMPCARD":
                screenIntent = new Intent(this, CoffeeStampCardActivity.class);
                screenIntent.putExtra(CoffeeStampCardActivity.EXTRA_COFFEE_STAMP_VIEW, CoffeeStampCardActivity.VIEW_CARD);
                TrackingManager.getInstance(getApplicationContext()).trackSEActionCoffeeStampCard(false);
                break;
            case "SCANNER":
                screenIntent = new Intent(this, ScannerActivity.class);
                TrackingManager.getInstance(getApplicationContext()).trackSEActionScanner(false);
                break;
            case "PROFILE":
                screenIntent = new Intent(this, ProfileActivity.class);
                break;
        }

        if (screenIntent != null) {
            startActivity(screenIntent);
        }
    }
}
