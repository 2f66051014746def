/*
 * Downloads a URL with a blocking OkHttp call and returns the whole response body as bytes. The
 * string form first builds a URL, which throws MalformedURLException, an IOException, for bad
 * input.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.io.IOException;
import java.net.URL;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpResourceFetcher implements ResourceFetcher {
    private final OkHttpClient client;

    @Inject
    public HttpResourceFetcher(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public byte[] fetchByString(String url) throws IOException {
        return fetch(new URL(url));
    }

    @Override
    public byte[] fetch(URL url) throws IOException {
        Request request = buildRequest(url);
        // execute blocks the calling thread. The status code is not inspected, so any response
        // that has a body is returned as is.
        Response response = client.newCall(request).execute();
        if (response.body() == null) {
            throw new IOException("OkHttp response body was null!");
        }
        return response.body().bytes();
    }

    private static Request buildRequest(URL url) {
        return new Request.Builder()
                .url(url)
                .addHeader("Pragma", "no-cache")
                .addHeader("Connection", "Keep-Alive")
                .build();
    }
}
