package de.mivevel.core.events;

import android.graphics.Bitmap;

/**
 * Fires if the back privat card image has been loaded.
 * 
 *
 */
public class PrivatCardBackImageLoadedEvent {

    /**
     * The loaded bitmap is shared by reference with receivers, not copied.
     */
    private final Bitmap backImage;

    public PrivatCardBackImageLoadedEvent(Bitmap backImage) {
        this.backImage = backImage;
    }

    public Bitmap getBackImage() {
        return backImage;
    }
}
