/*
 * Declares the Retrofit POST endpoint for push notification tracking, which sends the tracking id
 * and et_uk as query parameters.
 */
package de.mivevel.core.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TrackingService {

  @POST("cl.aspx?extPu=mivevel-optivo&extProvId=11")
  Call<ResponseBody> trackingRequest(@Query("extLi") String trackingId,
      @Query("et_uk") String et_uk);

}
