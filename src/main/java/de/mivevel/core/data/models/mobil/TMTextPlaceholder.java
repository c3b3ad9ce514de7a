/*
 * Gson-mapped placeholder with name, action and destination strings, exposed read-only through
 * getters; absent keys stay null.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMTextPlaceholder implements Serializable {

    private static final long serialVersionUID = -5535871356538755953L;
    @SerializedName("action")
    private String action;
    @SerializedName("destination")
    private String destination;
    @SerializedName("name")
    private String name;

    /**
     * Returned as received, with no check against the TMAction constants.
     */
    public String getAction() {
        return action;
    }

    public String getDestination() {
        return destination;
    }

    public String getName() {
        return name;
    }
}
