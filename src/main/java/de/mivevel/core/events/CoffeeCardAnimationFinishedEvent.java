package de.mivevel.core.events;

import android.graphics.Bitmap;

/**
 * Fired if coffee card stamp animation has finished.
 * includes the modified card image as background for the small coffee card image
 * 
 */
public class CoffeeCardAnimationFinishedEvent {
    /**
     * The bitmap reference is kept as passed, so receivers share the sender's instance.
     */
    private Bitmap background;

    public CoffeeCardAnimationFinishedEvent(Bitmap background) {
        this.background = background;
    }

    public Bitmap getBackground() {
        return background;
    }

}
