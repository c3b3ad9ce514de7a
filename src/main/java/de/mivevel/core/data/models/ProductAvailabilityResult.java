/*
 * Wraps one product availability result string, which Gson reads from the JSON key "id", together
 * with a content URI for change notices. The field is final and set only by the constructor or by
 * Gson.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductAvailabilityResult implements Serializable {

    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.productAvailability");

    @SerializedName("id")
    private final String result;

    public ProductAvailabilityResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
