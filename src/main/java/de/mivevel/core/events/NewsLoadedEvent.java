package de.mivevel.core.events;

/**
 * Fires when news has been loaded
 *
 * Provides the new news count to store it as state
 */
public class NewsLoadedEvent extends BadgeCountEvent {
    /**
     * The loaded news count becomes the badge count read via getNewCount.
     */
    public NewsLoadedEvent(int newCount) {
        super(newCount);
    }
}
