package de.mivevel.core.events;

/**
 * Fires an event if token has been accepted by the backend.
 * 
 */
public class AppTokenValidatedEvent {

    /**
     * Token the backend accepted, stored as passed; null is not rejected.
     */
    private final String appToken;

    public AppTokenValidatedEvent(String appToken) {
        this.appToken = appToken;
    }

    public String getAppToken() {
        return appToken;
    }

}
