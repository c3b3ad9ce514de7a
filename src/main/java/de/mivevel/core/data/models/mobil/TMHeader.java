/*
 * Gson-mapped header with headline, subline, title and image URL strings, exposed read-only
 * through getters.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMHeader implements Serializable {
    private static final long serialVersionUID = -2839776316004056137L;
    @SerializedName("headline")
    private String headline;
    @SerializedName("subline")
    private String subline;
    /**
     * The JSON key is image, while the field and getter use imageUrl.
     */
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("title")
    private String title;

    public String getHeadline() {
        return headline;
    }

    public String getSubline() {
        return subline;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }
}
