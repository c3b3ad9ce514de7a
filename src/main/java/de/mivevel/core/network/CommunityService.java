/*
 * Declares the Retrofit calls that delete or upload a user picture on the community server, each
 * sending an API key and a single-sign-on value.
 */
package de.mivevel.core.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommunityService {

    @FormUrlEncoded
    @POST("modules/mivevel/user/picture/delete")
    Call<Void> deletePicture(@Field("api_key") String apiKey,
                             @Field("DE_single_sign_on") String singleSignOnKey);

    /**
     * Unlike deletion, the credentials travel as multipart text parts beside the picture part.
     */
    @Multipart
    @POST("modules/mivevel/user/picture")
    Call<Void> postPicture(@Part("api_key") RequestBody apiKey,
                           @Part("DE_single_sign_on") RequestBody singleSignOnKey,
                           @Part MultipartBody.Part picture);


}
