/*
 * Gson fills the annotated fields. Gson also maps unannotated fields by name, so the flags are
 * false unless the JSON carries newMessage or deleted keys. Java serialization writes every field,
 * flags included.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * One news entry (a past push message) read from JSON by Gson. The new and deleted flags are not
 * sent by the server; NewsManager sets them from its stored id sets, and they are saved with the
 * list.
 */
public class NewsItem implements Serializable, Cloneable {

    private static final long serialVersionUID = -3412276930147452307L;

    /**
     * Loaders observe this URI; notifying it makes NewsLoader reload.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.news");

    /**
     * Boxed, so id is null when the JSON has no id.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("text")
    private String text;

    /**
     * How the date string is parsed depends on the date format of the Gson instance, not on this
     * class.
     */
    @SerializedName("timeSent")
    private Date timeSent;

    private boolean newMessage;

    private boolean deleted;

    public Long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public Date getTimeSent() {
        return timeSent;
    }

    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    public boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Shallow copy: the flags can change on the copy without touching the manager's item.
     */
    @Override
    public NewsItem clone() {
        try {
            // Object.clone copies field by field, so the copy shares its Date with the original;
            // Date is mutable, so changing it on one changes both.
            return (NewsItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reached, since the class implements Cloneable; the AssertionError only satisfies
            // the checked exception.
            throw new AssertionError(e);
        }
    }
}
