/*
 * Supplies the list of values from Server.getValues and reloads when the server content URI is
 * notified.
 */
package de.mivevel.core.data.loader;

import android.content.Context;

import de.mivevel.core.enums.Server;

import java.util.List;

public class ServerLoader extends BaseLoader<List<String>> {

    public ServerLoader(Context context) {
        super(context);

        context.getContentResolver().registerContentObserver(Server.CONTENT_URI, false, getObserver());
    }

    @Override
    public List<String> loadInBackground() {
        return Server.getValues();
    }
}
