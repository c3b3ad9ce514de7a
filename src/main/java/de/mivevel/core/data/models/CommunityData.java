/*
 * Holds community profile data read from JSON with hyphenated keys. The profile image key is
 * spelled "Community-Profile-Picure", and the annotation must match that exact spelling for Gson
 * to fill the field.
 */
package de.mivevel.core.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityData implements Serializable {

    private static final long serialVersionUID = 1981338714684982289L;

    @SerializedName("Community-Profile-Picure")
    private String communityProfileImage;

    @SerializedName("Community-Hash")
    private String communityHash;

    public String getCommunityProfileImage() {
        return communityProfileImage;
    }

    public String getCommunityHash() {
        return communityHash;
    }
}
