/*
 * Returns the private card that PrivatCardManager holds and reloads whenever the private card
 * content URI is notified. It starts no fetch itself, so each load returns whatever the manager
 * holds at that moment.
 */
package de.mivevel.core.data.loader;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.data.PrivatCardManager;
import de.mivevel.core.data.models.PrivatCard;

public class PrivatCardLoader extends BaseLoader<PrivatCard> {

    public PrivatCardLoader(@NonNull Context context) {
        super(context);
        Log.i("PrivatCardFragmentView","PrivatCardLoader constructer");
        context.getContentResolver().registerContentObserver(PrivatCard.CONTENT_URI, false, getObserver());
    }

    @Override
    public PrivatCard loadInBackground() {
        Log.i("PrivatCardFragmentView","loadInBackground PrivatCard");
        return PrivatCardManager.getInstance().getPrivatCard();
    }

}
