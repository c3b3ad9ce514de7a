/*
 * Copies every Set-Cookie header of each response into the process-wide WebView CookieManager,
 * keyed by the URL of the request that produced that response, and then passes the response on
 * unchanged.
 */
package de.mivevel.core.network;

import android.webkit.CookieManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Stores the cookies an API response sets in the web views' cookie store (the one TCHCookieManager
 * manages), under the request's URL, so the shop pages and later API calls see them.
 */
public class CookieInterceptor implements Interceptor {

    private static final String SET_COOKIE_HEADER = "Set-Cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request is sent first, because the cookies come from its response.
        Response response = chain.proceed(chain.request());

        String url = response.request().url().toString();
        CookieManager cookieManager = CookieManager.getInstance();
        // Calls run on several OkHttp threads at once: they use the store one at a time.
        synchronized (cookieManager) {
            for (String cookie : response.headers(SET_COOKIE_HEADER)) {
                cookieManager.setCookie(url, cookie);
            }
        }

        return response;
    }
}
