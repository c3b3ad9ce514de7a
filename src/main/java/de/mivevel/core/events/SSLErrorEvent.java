package de.mivevel.core.events;

/**
 * Fires when an SSL error occurs.
 * 
 *
 */
public class SSLErrorEvent {

}
