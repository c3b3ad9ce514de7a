/*
 * Follows the Loader contract. onStartLoading serves the cached result at once and starts a
 * background load when one is needed, onStopLoading cancels a running load, and onReset drops the
 * cache.
 */
package de.mivevel.core.data.loader;

import android.content.Context;
import android.database.ContentObserver;

import androidx.annotation.NonNull;
import androidx.loader.content.AsyncTaskLoader;

/**
 * Base of the data loaders: keeps the last result and hands it out again on start, loads in the
 * background when there is none or when the content changed. Subclasses register getObserver()
 * for their content URI; a notification there reloads, and reset unregisters it.
 */
public abstract class BaseLoader<T> extends AsyncTaskLoader<T> {

    private final ContentObserver observer = new ForceLoadContentObserver();

    private T data;

    public BaseLoader(@NonNull Context context) {
        super(context);
    }

    protected ContentObserver getObserver() {
        return observer;
    }

    @Override
    public void deliverResult(T data) {
        // A result that finishes after a reset is dropped and not cached, so a reset loader holds
        // no data.
        if (isReset()) {
            return;
        }

        this.data = data;

        // While stopped, the result is only cached, and the next onStartLoading delivers it.
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        // takeContentChanged also clears the flag that ForceLoadContentObserver set while the
        // loader was stopped, so each change forces one reload only.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        onStopLoading();
        data = null;

        getContext().getContentResolver().unregisterContentObserver(observer);
    }
}
