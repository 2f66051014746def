package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.RescueSDK;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Names this SDK and its version in the User-Agent header of each request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder()
                .header("User-Agent", "RescueSDK/" + RescueSDK.getSDKVersion())
                .build());
    }
}
