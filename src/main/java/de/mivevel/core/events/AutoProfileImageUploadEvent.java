package de.mivevel.core.events;

/**
 * Is being emitted after finishing an image upload which has been triggered by an auto logout.
 * 
 */
public class AutoProfileImageUploadEvent {
}
