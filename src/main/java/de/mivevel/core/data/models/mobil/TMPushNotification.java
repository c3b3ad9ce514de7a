/*
 * Gson-mapped push message split into a notification part (headline, subline, sound) and an action
 * part (navigate, content id). The public getters flatten both private nested objects and return
 * an empty string when the whole part is absent from the JSON.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMPushNotification implements Serializable {
    private static final long serialVersionUID = 6610366877562417111L;
    @SerializedName("notification")
    private Notification notification;
    @SerializedName("action")
    private Action action;

    /**
     * Only a missing notification object gives an empty string; if the object exists but has no
     * headline, this returns null, so callers still need a null check. The other getters follow
     * the same rule.
     */
    public final String getHeadline() {
        if (notification == null)
            return "";
        return notification.headline;
    }

    public final String getSubline() {
        if (notification == null)
            return "";
        return notification.subline;
    }

    public final String getSound() {
        if (notification == null)
            return "";
        return notification.sound;
    }

    /**
     * Reads from the action object, not the notification, so it can be set while the headline is
     * empty and the reverse.
     */
    public final String getNavigate() {
        if (action == null)
            return "";
        return action.navigate;
    }

    public final String getContentId() {
        if (action == null)
            return "";
        return action.contentId;
    }

    private class Action {
        @SerializedName("navigate")
        private String navigate;
        @SerializedName("contentId")
        private String contentId;
    }

    private class Notification {
        @SerializedName("headline")
        private String headline;
        @SerializedName("subline")
        private String subline;
        @SerializedName("sound")
        private String sound;

    }
}
