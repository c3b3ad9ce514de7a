package de.mivevel.core.network;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * Singleton with a fixed base URL. Unlike NetworkManager it does not follow server or mandator
 * changes.
 */
public class SocialMediaNetworkManager
{
    private final SocialMediaAPIService socialMediaService;

    private static SocialMediaNetworkManager instance;

    /**
     * Created lazily on first access. The lock makes concurrent first calls share one instance.
     */
    public static SocialMediaNetworkManager getInstance() {
        synchronized(SocialMediaNetworkManager.class) {
            if (instance == null) {
                instance = new SocialMediaNetworkManager();
            }

            return instance;
        }
    }

    /**
     * Creates a default SocialMediaNetworkManager using default services.
     */
    private SocialMediaNetworkManager() {
        // No converter is added, so only raw ResponseBody is returned and callers parse the JSON
        // themselves.
        socialMediaService = new Retrofit.Builder()
                .baseUrl("https://soc-med-agg.mivevel.com/")
                .build()
                .create(SocialMediaAPIService.class);
    }

    /**
     * Gets collected Social-Media items as JSON.
     * See {@link SocialMediaAPIService#getSocialMediaItems(String)} for more information.
     * @param callback will be called when the request finished, either with the items or error
     * @param channel   The name of the channel to retrieve items for
     */
    public void getSocialMediaItems(@NonNull Callback<ResponseBody> callback, String channel) {
        socialMediaService.getSocialMediaItems(channel).enqueue(callback);
    }
}
