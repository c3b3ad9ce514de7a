/*
 * Gson-mapped result of a push notification request: a type, a deprecated flag, the next request
 * token, names of a request function and a result bean, a result code and two messages. It shares
 * its status fields with TMPushNotificationContent but carries names instead of an embedded
 * content bean.
 */
package de.mivevel.core.data.models.mobil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TMPushNotificationRequestResult implements Serializable {

    private static final long serialVersionUID = -5284844451156743999L;
    @SerializedName("type")
    private String type;
    /**
     * Primitive, so an absent key reads as false; resultCode likewise reads as 0 when the key is
     * missing.
     */
    @SerializedName("deprecated")
    private boolean deprecated;
    @SerializedName("nextRequestToken")
    private String nextRequestToken;
    /**
     * This and resultBeanName are plain strings returned as received; nothing in this class
     * resolves them.
     */
    @SerializedName("requestFunctionName")
    private String requestFunctionName;
    @SerializedName("resultBeanName")
    private String resultBeanName;
    @SerializedName("resultCode")
    private int resultCode;
    @SerializedName("resultMessage")
    private String resultMessage;
    @SerializedName("resultMessageForCustomer")
    private String resultMessageForCustomer;

    public String getType() {
        return type;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public String getNextRequestToken() {
        return nextRequestToken;
    }

    public String getRequestFunctionName() {
        return requestFunctionName;
    }

    public String getResultBeanName() {
        return resultBeanName;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public String getResultMessageForCustomer() {
        return resultMessageForCustomer;
    }
}
