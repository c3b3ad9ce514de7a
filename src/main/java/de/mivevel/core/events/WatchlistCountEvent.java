package de.mivevel.core.events;

/**
 * Fires to notify about new watchlist item count.
 * 
 *
 */
public class WatchlistCountEvent {

    /**
     * Count kept as a String and never parsed here; any text is accepted.
     */
    private final String watchlistCount;

    public WatchlistCountEvent(String watchlistCount){
        this.watchlistCount = watchlistCount;
    }


    public String getWatchlistCount() {
        return watchlistCount;
    }
}
