/*
 * Carries the chosen server string as a ServerChangeEvent subtype, sharing that type with
 * MandatorSelectedEvent.
 */
package de.mivevel.core.events;

public class ServerSelectedEvent extends ServerChangeEvent {

    private final String server;

    public ServerSelectedEvent(String server) {
        this.server = server;
    }

    public String getServer() {
        return server;
    }

}
