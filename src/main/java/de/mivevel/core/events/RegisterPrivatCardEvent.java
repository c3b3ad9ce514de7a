package de.mivevel.core.events;

/**
 * Fires when user registered for privat card scheme.
 *
 * 
 */
public class RegisterPrivatCardEvent {

}
