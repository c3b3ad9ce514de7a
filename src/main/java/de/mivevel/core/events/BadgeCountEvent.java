package de.mivevel.core.events;

/**
 * Fires when app receives new data which updates a badge counter
 */
public class BadgeCountEvent {
    /**
     * Protected, not final: subclasses such as coupon and news events share this count.
     */
    protected int newCount;

    public BadgeCountEvent(int newCount) {
        this.newCount = newCount;
    }

    public int getNewCount() {
        return newCount;
    }

}
