/*
 * Carries the chosen Mandator as a ServerChangeEvent subtype, sharing that type with
 * ServerSelectedEvent for code written against ServerChangeEvent.
 */
package de.mivevel.core.events;

import de.mivevel.core.data.models.Mandator;

public class MandatorSelectedEvent extends ServerChangeEvent {

    private final Mandator mandator;

    public MandatorSelectedEvent(Mandator mandator) {
        this.mandator = mandator;
    }

    public Mandator getMandator() {
        return mandator;
    }

}
