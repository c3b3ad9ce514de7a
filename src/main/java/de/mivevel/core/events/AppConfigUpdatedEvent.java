package de.mivevel.core.events;

/**
 * Fires an event while a new version of the app configuration has been loaded.
 * 
 */
public class AppConfigUpdatedEvent {
}
