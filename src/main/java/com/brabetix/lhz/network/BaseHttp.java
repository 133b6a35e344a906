package com.brabetix.lhz.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * One shared AsyncHttpClient. When the system property lhz.api is set (e.g.
 * http://127.0.0.1:8080), it replaces the scheme and host of every URL.
 */
public class BaseHttp {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler,
                           String headerKey, String headerValue) {
        String api = System.getProperty("lhz.api");
        if (api != null && !api.isEmpty()) {
            url = api + url.replaceFirst("^[a-z]+://[^/]+", "");
        }
        client.addHeader(headerKey, headerValue);
        client.get(url, params, handler);
    }
}
