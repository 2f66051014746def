/*
 * Callback that receives the service and a raw Retrofit response; it may throw IOException.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import retrofit2.Response;

public interface ResponseHandler {

    public void onResponse(RetrofitService service, Response response) throws IOException;

}
