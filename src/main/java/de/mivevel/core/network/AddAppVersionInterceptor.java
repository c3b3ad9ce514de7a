/*
 * Each request is copied with one header added, and the copy is passed down the OkHttp chain.
 */
package de.mivevel.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the app version header, e.g. "4.7.4 (430)" as MivevelApplication builds it, to every
 * request.
 */
public class AddAppVersionInterceptor implements Interceptor {

    public static final String X_APP_VERSION_KEY = "X-App-Version";

    private final String appVersion;

    public AddAppVersionInterceptor(@NonNull String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any X-App-Version already set instead of adding a second one.
        return chain.proceed(chain.request().newBuilder().header(X_APP_VERSION_KEY, appVersion).build());
    }
}
