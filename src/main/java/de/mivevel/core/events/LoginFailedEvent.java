package de.mivevel.core.events;

/**
 * Fires if app login failed.
 * 
 *
 */
public class LoginFailedEvent {

}
