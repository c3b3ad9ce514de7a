/*
 * Loads social media items of one type. The constructor asks SocialMediaManager to fetch that
 * type, and each background load returns the items the manager holds for the same type. The load
 * runs again when the social media content URI is notified.
 */
package de.mivevel.core.data.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import de.mivevel.core.data.SocialMediaManager;
import de.mivevel.core.data.models.SocialMediaItem;

import java.util.List;

public class SocialMediaLoader extends BaseLoader<List<SocialMediaItem>> {

    /**
     * This type is set once, in the constructor, and is passed both to the fetch and to every
     * read.
     */
    private String type;

    public SocialMediaLoader(@NonNull Context context, String type) {
        super(context);
        this.type = type;

        context.getContentResolver().registerContentObserver(SocialMediaItem.CONTENT_URI, false, getObserver());
        SocialMediaManager.getInstance().loadSocialMediaItems(type);
    }

    @Override
    public List<SocialMediaItem> loadInBackground() {
        return SocialMediaManager.getInstance().getSocialMediaItems(type);
    }
}
