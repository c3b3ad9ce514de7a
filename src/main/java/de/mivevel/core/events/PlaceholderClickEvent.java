package de.mivevel.core.events;

/**
 * Fires if the user taps on a placeholder region of the mivevel newapp image slider
 * 
 */
public class PlaceholderClickEvent {

    /**
     * Destination of the tapped placeholder, passed through unchanged and not validated.
     */
    private final String destination;

    public PlaceholderClickEvent(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
