package de.mivevel.core.events;

/**
 * Fires to notify App about status change of the Wifi network.
 * 
 */
public class NetworkStateChangeEvent {
    /**
     * Final: the connection state is fixed for the life of this event.
     */
    private final boolean isConnected;

    public NetworkStateChangeEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }

    public boolean isConnected() {
        return isConnected;
    }

}
