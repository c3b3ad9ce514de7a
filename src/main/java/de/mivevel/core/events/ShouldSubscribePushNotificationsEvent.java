package de.mivevel.core.events;

/**
 * Fires if geofence feature is enabled and connection could be established
 */
public class ShouldSubscribePushNotificationsEvent {
}
