package de.mivevel.core.events;

/**
 * Fires when profile picture has been deleted from server
 * 
 *
 */
public class ProfilePictureDeletedEvent {
}
