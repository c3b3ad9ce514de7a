package de.mivevel.core.events;

import de.mivevel.core.data.models.SocialMediaItem;

/**
 * Fires if a social media channel has been selected statically from native fragment.
 * 
 */
public class SocialMediaChannelSelectedEvent {

    /**
     * Not final, but only the constructor sets it; the item is kept by reference.
     */
    private SocialMediaItem socialMediaItem;

    public SocialMediaChannelSelectedEvent(SocialMediaItem socialMediaItem){
        this.socialMediaItem = socialMediaItem;
    }

    public SocialMediaItem getSocialMediaItem() {
        return socialMediaItem;
    }
}
