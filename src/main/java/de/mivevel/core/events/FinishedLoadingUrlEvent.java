package de.mivevel.core.events;

/**
 * Fires if the webview finished loading an url.
 * 
 *
 */
public class FinishedLoadingUrlEvent {
}
