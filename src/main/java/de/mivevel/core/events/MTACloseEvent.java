package de.mivevel.core.events;

/**
 * Fires if the Mobile Tracking Analysis layer should be closed.
 * 
 *
 */
public class MTACloseEvent {
}
