/*
 * Plain Gson model: Gson fills the private fields by reflection, and the class itself offers only
 * getters.
 */
package de.mivevel.core.data.models;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * White and black list of URLs for the web views, read from JSON by Gson. Each entry is a full
 * URL; URLManager compares its host and path, where "*" is a wildcard. A missing key leaves its
 * list null.
 */
public class MivevelUrls implements Serializable {

    private static final long serialVersionUID = 4526418706377391840L;

    /**
     * Observers of this URI are told when URLManager stores new lists.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://de.mivevel.core.mivevelUrls");

    /**
     * The JSON key is "whitelist" while the field is whiteList, and the annotation maps one to the
     * other. Renaming the field keeps parsing working, while changing the key string stops this
     * list from being filled.
     */
    @SerializedName("whitelist")
    private ArrayList<String> whiteList;

    @SerializedName("blacklist")
    private ArrayList<String> blacklist;

    public ArrayList<String> getWhiteList() {
        return whiteList;
    }

    public ArrayList<String> getBlacklist() {
        return blacklist;
    }
}
