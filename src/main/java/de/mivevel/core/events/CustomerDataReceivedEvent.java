package de.mivevel.core.events;

/**
 * Fires if the customer data request is finished.
 * 
 *
 */
public class CustomerDataReceivedEvent {

}
