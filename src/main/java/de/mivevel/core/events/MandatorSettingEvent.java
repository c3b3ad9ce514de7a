/*
 * Has no fields, so the event type alone is its message.
 */
package de.mivevel.core.events;

public class MandatorSettingEvent {

    public MandatorSettingEvent() {
    }

}
