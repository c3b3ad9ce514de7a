package de.mivevel.core.events;

/**
 * Send out state of mobile tracking setting.
 * 
 */
public class MTAStatusEvent {
    /**
     * True when mobile tracking is on; only the constructor sets it.
     */
    private boolean enabled;

    public MTAStatusEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

}
