/*
 * Gson-mapped content result with a header, a list of content items, a content id, an internal
 * name, and a success message and URL. There are no setters or constructor logic, so each getter
 * returns exactly what the JSON held, and keys missing from the JSON stay null.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TMContentResultBean implements Serializable {
    private static final long serialVersionUID = 6610366877562417111L;
    @SerializedName("successMessage")
    private String successMessage;
    @SerializedName("successUrl")
    private String successUrl;
    @SerializedName("contentId")
    private String contentId;
    @SerializedName("internalName")
    private String internalName;
    @SerializedName("content")
    private List<TMContent> content;
    @SerializedName("header")
    private TMHeader header;

    public String getContentId() {
        return contentId;
    }

    public String getInternalName() {
        return internalName;
    }

    public List<TMContent> getContent() {
        return content;
    }

    public TMHeader getHeader() {
        return header;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getSuccessUrl() {
        return successUrl;
    }
}
