/*
 * Stays read-only after parsing: Gson sets the private fields by reflection, and the class offers
 * getters only. Because it is Serializable it can be written out with its form, which requires
 * TMTextPlaceholder to be Serializable as well.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One element of a carrier push form. type is one of TMContentType's values; content is the text
 * (or the button label), destination the address a submit button posts to. Missing keys leave
 * their fields null or false.
 */
public class TMContent implements Serializable {

    private static final long serialVersionUID = 2931750312907442718L;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    /**
     * Fill the "%s" markers of content, in order.
     */
    @SerializedName("placeholders")
    private List<TMTextPlaceholder> placeholders;
    @SerializedName("required")
    private boolean required;
    /**
     * A checkbox's initial state, "true" or "false".
     */
    @SerializedName("value")
    private String value;
    @SerializedName("name")
    private String name;
    @SerializedName("destination")
    private String destination;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public List<TMTextPlaceholder> getPlaceholders() {
        return placeholders;
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Kept as the JSON string. A reader has to turn it into a boolean itself;
     * Boolean.parseBoolean, for example, gives false for null and for any text other than "true",
     * ignoring case.
     */
    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getDestination() {
        return destination;
    }
}
