package de.mivevel.core.events;

/**
 * Fires if user triggers a logout of MivevelMobil.
 * 
 *
 */
public class MivevelMobilLogoutEvent {
}
