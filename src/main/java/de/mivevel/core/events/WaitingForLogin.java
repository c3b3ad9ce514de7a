package de.mivevel.core.events;

/**
 * Fires after app login which forwards user directly to certain application section.
 * 
 */
public class WaitingForLogin {

    /**
     * Screen to open after login, passed through as given and unchecked.
     */
    private final String nativeScreen;

    public WaitingForLogin(String nativeScreen) {
        this.nativeScreen = nativeScreen;
    }

    public String getNativeScreen() {
        return nativeScreen;
    }

}
