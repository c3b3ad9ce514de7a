/*
 * Turns per-activity start and stop callbacks into app-wide foreground and background events by
 * keeping one counter. createInstance must run once with the Application before getInstance
 * returns anything. Listeners can be added at any time, and the class offers no way to remove
 * them. Only the steps from 0 to 1 and from 1 to 0 reach listeners, so switching activities (B
 * starts, count 2; A stops, count 1) raises nothing.
 */
package de.mivevel.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that counts the app's started activities and tells its listeners when the first one
 * starts (app in foreground) and when the last one stops (app in background).
 */
public final class ForegroundWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Told on the main thread, in the order the listeners were added.
     */
    public interface Listener {
        void onAppBecameForeground();

        void onAppBecameBackground();
    }

    private static ForegroundWatcher instance;

    /**
     * CopyOnWriteArrayList lets a listener be added while a callback loop runs without a
     * ConcurrentModificationException; each loop sees the list as it was when the loop began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Never goes below zero, because onActivityStopped returns early at zero.
     */
    private int startedActivities;

    private ForegroundWatcher() {
    }

    /**
     * The first call registers the watcher with the application; later calls return it.
     */
    public static ForegroundWatcher createInstance(@NonNull Application application) {
        // Locking on the class means two first calls racing each other create and register one
        // watcher, not two.
        synchronized (ForegroundWatcher.class) {
            if (instance == null) {
                instance = new ForegroundWatcher();
                // Activities started before this call are not counted, so their later stop finds
                // zero and is ignored by onActivityStopped.
                application.registerActivityLifecycleCallbacks(instance);
            }

            return instance;
        }
    }

    /**
     * Returns null until createInstance has run.
     */
    public static ForegroundWatcher getInstance() {
        synchronized (ForegroundWatcher.class) {
            return instance;
        }
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;

        if (startedActivities == 1) {
            for (Listener listener : listeners) {
                listener.onAppBecameForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        if (startedActivities == 0) {
            return;
        }

        startedActivities--;

        if (startedActivities == 0) {
            for (Listener listener : listeners) {
                listener.onAppBecameBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
