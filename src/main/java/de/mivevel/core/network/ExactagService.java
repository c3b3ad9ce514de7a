package de.mivevel.core.network;

import androidx.annotation.NonNull;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This service is built without a converter, so its methods can only return Call<Void> or raw
 * ResponseBody.
 */
public interface ExactagService {
    /**
     * Submits CDK / offline data.
     *
     * @param exactagID      ID of the Exactag campaign
     * @param leadIdentifier LeadIdentifier
     * @param cdkId          Combined Data Kit ID
     * @param optin          1 = Opt-In collected
     */
    @GET("api/cdk.ashx")
    Call<Void> submitCDK(@Query("campaign") @NonNull String exactagID,
                         @Query("adid") @NonNull String leadIdentifier,
                         @Query("uk") @NonNull String cdkId,
                         @Query("optin") @NonNull String optin);
}
