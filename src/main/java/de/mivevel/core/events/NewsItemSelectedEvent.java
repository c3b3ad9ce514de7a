package de.mivevel.core.events;

import de.mivevel.core.data.models.NewsItem;

/**
 * Fires if a NewsItem is clicked in the NewsList fragment.
 * 
 *
 */
public class NewsItemSelectedEvent {

    /**
     * The clicked item, kept by reference; null is not rejected here.
     */
    private final NewsItem item;

    public NewsItemSelectedEvent(NewsItem item) {
        this.item = item;
    }

    public NewsItem getItem() {
        return item;
    }

}
