/*
 * Carries one push identifier string, fixed at construction.
 */
package de.mivevel.core.events;

public class OpenPushEvent {

    private final String pushId;

    public OpenPushEvent(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
