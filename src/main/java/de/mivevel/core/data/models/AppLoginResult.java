/*
 * Carries the result of an app login: the session token from the JSON key "token" and whether a
 * private card exists from the key "pc". Both fields are final and are set only by the constructor
 * or by Gson.
 */
package de.mivevel.core.data.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppLoginResult implements Serializable {
    private static final long serialVersionUID = 968617093189435868L;

    @SerializedName("pc")
    private final boolean privateCard;

    @SerializedName("token")
    private final String appToken;

    public AppLoginResult(boolean privateCard, String appToken) {
        this.privateCard = privateCard;
        this.appToken = appToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public boolean hasPrivateCard() {
        return privateCard;
    }
}
