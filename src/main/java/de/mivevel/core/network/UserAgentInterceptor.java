/*
 * Rewrites the User-Agent header of every outgoing OkHttp request to a fixed value given at
 * construction.
 */
package de.mivevel.core.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the given user agent (the system's http.agent) instead of OkHttp's own. Without one the
 * request keeps OkHttp's.
 */
public class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT_HEADER = "User-Agent";

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        if (userAgent == null) {
            return chain.proceed(request);
        }

        // header() replaces any existing User-Agent value instead of adding a second header line.
        return chain.proceed(request.newBuilder().header(USER_AGENT_HEADER, userAgent).build());
    }
}
