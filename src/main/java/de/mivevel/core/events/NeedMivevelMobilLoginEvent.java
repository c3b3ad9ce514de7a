package de.mivevel.core.events;

/**
 * Fires if app username and password has been validated.
 * App continues to process MivevelMobil login.
 * 
 */
public class NeedMivevelMobilLoginEvent {
}
