package de.mivevel.core.events;

/**
 * Fires if a new profile picture can be used to refresh views.
 * 
 */
public class NewProfilePictureEvent {

}
