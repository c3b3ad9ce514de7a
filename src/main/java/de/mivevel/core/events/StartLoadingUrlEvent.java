package de.mivevel.core.events;

/**
 * Fires when the webview starts loading a url.
 * 
 *
 */
public class StartLoadingUrlEvent {

}
