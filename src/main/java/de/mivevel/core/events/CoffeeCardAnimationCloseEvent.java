package de.mivevel.core.events;

/**
 * Raised if the coffee card animation has been finished
 * 
 */
public class CoffeeCardAnimationCloseEvent {
}
