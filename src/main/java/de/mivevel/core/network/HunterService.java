/*
 * Declares the Retrofit endpoints of the shop backend, grouped as customer, marketing, privat
 * card, push, product, link and token calls. Most calls name the client platform in the
 * X-App-Platform header and the customer in the X-App-Token header, and the two constants keep
 * those header names in one place. Paths are relative, so they resolve against the base URL that
 * NetworkManager picks for the selected server and mandator. Each method returns an unstarted Call
 * that the caller must enqueue or execute.
 */
package de.mivevel.core.network;

import androidx.annotation.NonNull;

import de.mivevel.core.data.models.Coupon;
import de.mivevel.core.data.models.CustomerData;
import de.mivevel.core.data.models.NewsItem;
import de.mivevel.core.data.models.PrivatCard;
import de.mivevel.core.data.models.ProductAvailabilityResult;
import de.mivevel.core.data.models.MivevelUrls;
import de.mivevel.core.data.models.mobil.AppConfig;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HunterService {

    /**
     * Header that carries the customer's app token.
     */
    String X_APP_TOKEN_KEY = "X-App-Token";
    /**
     * Header that names the client platform. It is the only header on the configuration and
     * link-list calls.
     */
    String X_APP_PLATFORM_KEY = "X-App-Platform";
    /**
     * The token comes before the platform here, unlike in the news and coupon calls, so check the
     * order when passing arguments by position.
     */
    @GET("api/v1/customer/customerData")
    Call<CustomerData> getCustomerData(@Header(X_APP_TOKEN_KEY)@NonNull String appToken,
                                       @Header(X_APP_PLATFORM_KEY)@NonNull String platform);

    @GET("api/v1/appConfiguration")
    Call<AppConfig> getAppConfig(@Header(X_APP_PLATFORM_KEY) @NonNull String platform);

    /**
     * The date segment opens the time window, and its end is fixed to now. NetworkManager fills it
     * as dd-MM-yyyy-HH-mm, set 14 days back.
     */
    @GET("api/v1/marketing/pushnotification/poll/start/{date}/end/now")
    Call<List<NewsItem>> getNewsList(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                     @Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                                     @Path("date") @NonNull String date);

    /**
     * Gson maps the JSON array into the customer's coupons.
     */
    @GET("api/v1/marketing/digitalCoupon")
    Call<List<Coupon>> getCoupons(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                  @Header(X_APP_TOKEN_KEY) @NonNull String appToken);

    /**
     * Returns a raw ResponseBody, so the caller reads the image bytes itself.
     */
    @GET("api/v1/customer/privateCard/image/front")
    Call<ResponseBody> getPrivatCardFrontImage(@Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                                               @Header(X_APP_PLATFORM_KEY) @NonNull String platform);

    /**
     * Card data as a model. The two image calls fetch the card sides separately.
     */
    @GET("api/v1/customer/privateCard")
    Call<PrivatCard> getPrivatCard(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                   @Header(X_APP_TOKEN_KEY) @NonNull String appToken);


    @GET("api/v1/customer/privateCard/image/back")
    Call<ResponseBody> getPrivatCardBackImage(@Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                                              @Header(X_APP_PLATFORM_KEY) @NonNull String platform);

    /**
     * Form-encoded POST that sends the push token in the body as pushNotificationToken.
     */
    @POST("api/v1/push/subscribe")
    @FormUrlEncoded
    Call<Void> subscribePushNotifications(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                          @Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                                          @Field("pushNotificationToken") @NonNull String pushNotificationToken);

    /**
     * Mirrors subscribe, with the same headers and field.
     */
    @POST("api/v1/push/unsubscribe")
    @FormUrlEncoded
    Call<Void> unsubscribePushNotifications(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                            @Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                                            @Field("pushNotificationToken") @NonNull String pushNotificationToken);

    /**
     * Parameters mix a header, a path segment and a header, in that order.
     */
    @GET("api/v1/products/availability/{productId}")
    Call<ProductAvailabilityResult> getProductAvailability(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                                           @Path("productId") @NonNull String productId,
                                                           @Header(X_APP_TOKEN_KEY) @NonNull String appToken);

    /**
     * The path fixes android and varies only the device type, and no customer token is sent.
     */
    @GET("api/v1/app/linkpermissions/android/{deviceType}")
    Call<MivevelUrls> getUrlLists(@Header(X_APP_PLATFORM_KEY) @NonNull String platform,
                                 @Path("deviceType") @NonNull String deviceType);

    /**
     * The token sits in the path, and the Void response's status is the whole answer.
     */
    @GET("api/v1/customer/token/{appToken}")
    Call<Void> validateAppToken(@Path("appToken") @NonNull String appToken,
                                @Header(X_APP_PLATFORM_KEY) @NonNull String platform);

    /**
     * Uses the same path as validation, with DELETE and no platform header.
     */
    @DELETE("api/v1/customer/token/{appToken}")
    Call<Void> invalidateAppToken(@Path("appToken") @NonNull String appToken);

    /**
     * Logs out the current customer (if a valid app token is submitted).
     */
    @GET("ext/appLogout")
    Call<Void> logout(@Header(X_APP_TOKEN_KEY) @NonNull String appToken,
                      @Header(X_APP_PLATFORM_KEY) @NonNull String platform);
}
