/*
 * Holds one server name for a server list row as a data-binding observable, exposed read-only
 * through getServer.
 */
package de.mivevel.app.adapter.viewmodel;

import androidx.databinding.BaseObservable;

public class ServerItemViewModel extends BaseObservable {

    private String server;

    public ServerItemViewModel(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }
}
