package de.mivevel.core.events;

/**
 * Fires when coupons has been loaded
 *
 * Provides the new coupon count to store it as state
 */
public class CouponsLoadedEvent extends BadgeCountEvent {
    /**
     * The loaded coupon count becomes the badge count read via getNewCount.
     */
    public CouponsLoadedEvent(int newCount) {
        super(newCount);
    }
}
