/*
 * Loads social media items per country code and caches them in memory. loadSocialMediaItems starts
 * an asynchronous request; onResponse parses the JSON body, stores the list under the country code
 * and notifies content observers of SocialMediaItem.CONTENT_URI, after which getSocialMediaItems
 * returns the cached list. The single instance comes from createInstance.
 */
package de.mivevel.core.data;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import de.mivevel.core.data.models.SocialMediaItem;
import de.mivevel.core.network.SocialMediaNetworkManager;
import de.mivevel.core.utils.SocialMediaJSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final public class SocialMediaManager implements Callback<ResponseBody> {

    private static final String TAG = "SocialMediaManager";

    private final Context context;

    /**
     * Country code to parsed items; entries are only added or replaced, never removed.
     */
    private HashMap<String, List<SocialMediaItem>> hashMapSocialMediaItems = new HashMap<>();

    private static SocialMediaManager instance;

    private SocialMediaManager(final Context context) {
        this.context = context;
    }

    /**
     * Only the first call creates the instance, so the context passed to later calls is ignored.
     */
    public static SocialMediaManager createInstance(@NonNull final Context context) {
        synchronized (SocialMediaManager.class) {
            if (instance == null) {
                instance = new SocialMediaManager(context);
            }
        }
        return instance;
    }

    public static SocialMediaManager getInstance() {
        synchronized (SocialMediaManager.class) {
            return instance;
        }
    }

    /**
     * Before a successful load this returns a new empty list, not null.
     */
    public List<SocialMediaItem> getSocialMediaItems(String countryCode) {
        if (hashMapSocialMediaItems.containsKey(countryCode)) {
            return hashMapSocialMediaItems.get(countryCode);
        } else {
            return new ArrayList<>();
        }
    }

    public void loadSocialMediaItems(final String countryCode) {
        SocialMediaNetworkManager.getInstance().getSocialMediaItems(this, countryCode);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        Log.d(TAG, "socialMedia code: " + response.code());

        if (response.code() == 200 && response.body() != null) {

            // The country code is taken from the last path segment of the request URL, so for
            // ".../items/DE" the key is "DE".
            final String[] urlSegments = response.raw().request().url().toString().split("/");
            final String countryCode = urlSegments[urlSegments.length -1];
            String json;

            try {

                json = response.body().string();
                List<SocialMediaItem> socialMediaItems = SocialMediaJSONReader.getInstance().parse(json);
                hashMapSocialMediaItems.put(countryCode, socialMediaItems);
                // Observers of this URI learn that fresh items can be read through
                // getSocialMediaItems.
                context.getContentResolver().notifyChange(SocialMediaItem.CONTENT_URI, null);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Failures are only logged, so any earlier cached list stays in place.
        Log.e(TAG, "socialMedia failed!", t);
    }

}
