package de.mivevel.core.events;

/**
 * Fires when profile picture has been updated to server and saved.
 * 
 *
 */
public class ProfilePictureUpdatedEvent {
}
