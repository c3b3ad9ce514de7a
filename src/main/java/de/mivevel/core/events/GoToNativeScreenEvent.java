package de.mivevel.core.events;

/**
 * Fires an event if a native screen is being called from a javascript action.
 * 
 * 
 */
public class GoToNativeScreenEvent {

    /**
     * Screen name as passed from the javascript action, not validated here.
     */
    private String screenName;

    public GoToNativeScreenEvent(String screenName) {
        this.screenName = screenName;
    }

    public String getScreenName() {
        return screenName;
    }
}
