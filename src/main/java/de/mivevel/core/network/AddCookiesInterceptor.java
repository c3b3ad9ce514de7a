/*
 * Reads the WebView cookie store for the exact request URL and passes the request on. A Cookie
 * header is added only when the store has cookies for that URL.
 */
package de.mivevel.core.network;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies the web views hold for the request's URL (the store TCHCookieManager fills:
 * platform, app version, app token, session), so API calls run in the same session as the shop
 * pages.
 */
public class AddCookiesInterceptor implements Interceptor {

    private static final String COOKIE_HEADER = "Cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies;
        // Calls run on several OkHttp threads at once: they use the store one at a time.
        synchronized (cookieManager) {
            // getCookie returns every matching cookie as one "name=value; name2=value2" string, or
            // null when there are none.
            cookies = cookieManager.getCookie(request.url().toString());
        }

        if (TextUtils.isEmpty(cookies)) {
            return chain.proceed(request);
        }

        // addHeader keeps any Cookie header set earlier and adds a second one.
        return chain.proceed(request.newBuilder().addHeader(COOKIE_HEADER, cookies).build());
    }
}
