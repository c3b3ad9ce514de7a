package de.mivevel.core.events;

/**
 * Fires if custom server has been set by user.
 * 
 */
public class CustomServerSelectedEvent {


}
