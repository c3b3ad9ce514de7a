package de.mivevel.core.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This Retrofit service communicates with the Social-Media-Aggregator service.
 */
public interface SocialMediaAPIService
{
    /**
     * Gets collected Social-Media items as JSON.
     *
     * @param channel The name of the channel to retrieve items for
     * @return The collected items
     */
    @GET("{channel}")
    Call<ResponseBody> getSocialMediaItems(@Path("channel") String channel);
}
