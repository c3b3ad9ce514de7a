package de.mivevel.core.events;

/**
 * Fires if the user triggers a logout by tapping on logout button.
 * 
 *
 */
public class LogoutEvent {
}
