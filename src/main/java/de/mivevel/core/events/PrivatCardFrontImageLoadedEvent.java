package de.mivevel.core.events;

import android.graphics.Bitmap;

/**
 * Fires if the front privat card image has been loaded.
 * 
 *
 */
public class PrivatCardFrontImageLoadedEvent {

    /**
     * The loaded bitmap is shared by reference with receivers, not copied.
     */
    private final Bitmap frontImage;

    public PrivatCardFrontImageLoadedEvent(Bitmap frontImage) {
        this.frontImage = frontImage;
    }

    public Bitmap getFrontImage() {
        return frontImage;
    }
}
