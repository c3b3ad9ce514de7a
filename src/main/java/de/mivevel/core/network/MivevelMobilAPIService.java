/*
 * Declares the Retrofit endpoints of the carrier service. Each method returns an unexecuted Call
 * that the caller enqueues or executes. Most calls authenticate with a SIM card id and a security
 * token sent as query parameters. The query name differs in case between calls: logoutCustomer
 * sends simCardId, while the others send simCardID.
 */
package de.mivevel.core.network;

import com.google.gson.JsonObject;

import de.mivevel.core.data.models.mobil.TMPushNotificationContent;
import de.mivevel.core.data.models.mobil.TMPushNotificationRequestResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MivevelMobilAPIService {

    @GET("getPushNotificationContent")
    Call<TMPushNotificationContent> getPushNotificationContent(
            @Query("simCardID") String simCardId,
            @Query("secToken") String secureToken,
            @Query("pushNotificationContentID") String pushNotificationContentId);

    /**
     * Has no relative path of its own. The whole target, query string included, comes from the
     * caller and is resolved against the Retrofit base URL, so an absolute URL replaces the base.
     */
    @GET
    Call<TMPushNotificationRequestResult> submit(@Url String url);

    @POST("loginCustomer")
    Call<JsonObject> loginCustomer(@Body Map<String, String> loginRequest);

    @GET("logoutCustomer")
    Call<JsonObject> logoutCustomer(
            @Query("simCardId") String simCardId,
            @Query("secToken") String simSecureToken);

    @GET("setPushNotificationToken")
    Call<JsonObject> setPushNotificationToken(
            @Query("simCardID") String simCardId,
            @Query("secToken") String secureToken,
            @Query("pushToken") String pushToken);

    @GET("changeCustomerDataPushPermission")
    Call<JsonObject> changeCustomerDataPushPermission(
            @Query("simCardID") String simCardId,
            @Query("secToken") String secureToken,
            @Query("pushAllowed") boolean pushAllowed);

}
