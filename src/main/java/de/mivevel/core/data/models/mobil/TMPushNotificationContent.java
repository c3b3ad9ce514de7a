/*
 * Gson-mapped response carrying a result code and messages, a type, a token for the next request,
 * and an embedded TMContentResultBean with the content to show. The getters return the parsed
 * values unchanged, and a missing resultCode reads as 0.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMPushNotificationContent implements Serializable {

    private static final long serialVersionUID = -7862232757351618998L;
    @SerializedName("resultCode")
    private int resultCode;
    @SerializedName("resultMessage")
    private String resultMessage;
    @SerializedName("type")
    private String type;
    @SerializedName("nextRequestToken")
    private String nextRequestToken;
    @SerializedName("pushNotificationContentResultBean")
    private TMContentResultBean contentResultBean;
    /**
     * The field and getter spell Mesasge as written, while the JSON key is
     * resultMessageForCustomer, so renaming the field leaves the mapping intact.
     */
    @SerializedName("resultMessageForCustomer")
    private String resultMesasgeForCustomer;

    public String getType() {
        return type;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultMesasgeForCustomer() {
        return resultMesasgeForCustomer;
    }

    public String getNextRequestToken() {
        return nextRequestToken;
    }

    public TMContentResultBean getContentResultBean() {
        return contentResultBean;
    }
}
