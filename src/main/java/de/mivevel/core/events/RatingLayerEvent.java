package de.mivevel.core.events;

/**
 * Fires when the user chose yes or no in the rating question dialog.
 * 
 *
 */
public class RatingLayerEvent {
}
