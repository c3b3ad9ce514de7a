package de.mivevel.core.events;

/**
 * DevSettings - Either a server or mandator change event can be fired
 * 
 */
public class ServerChangeEvent {


}
