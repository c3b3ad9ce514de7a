/*
 * Turns Android's connectivity broadcasts into NetworkStateChangeEvent posts on the default
 * EventBus. setup registers a single receiver on the application context. Each later broadcast,
 * except the sticky one replayed at registration, reads the current state through isConnected and
 * posts it. isConnected also works on its own as a one-off check.
 */
package de.mivevel.core.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import de.mivevel.core.events.NetworkStateChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens for connectivity changes and posts a NetworkStateChangeEvent with the new state on the
 * default EventBus.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private static NetworkStateReceiver instance;

    /**
     * Registers one receiver with the application context; later calls do nothing.
     */
    public static void setup(@NonNull Context context) {
        synchronized (NetworkStateReceiver.class) {
            if (instance == null) {
                instance = new NetworkStateReceiver();
                // Registering on the application context keeps the receiver from being tied to the
                // lifetime of whichever activity or service calls setup.
                context.getApplicationContext().registerReceiver(instance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(@NonNull Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device is treated as offline.
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky broadcast delivered on registration reports the current state, not a change.
        if (isInitialStickyBroadcast()) {
            return;
        }

        // The event carries the state read now, not anything taken from the intent's extras.
        EventBus.getDefault().post(new NetworkStateChangeEvent(isConnected(context)));
    }
}
