/*
 * Builds a RetrofitService for a given base URL.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import retrofit2.Retrofit;

public class RetrofitServiceFactory implements ServiceFactory {

    private Retrofit.Builder builder;

    @Inject
    public RetrofitServiceFactory(Retrofit.Builder builder) {
        this.builder = builder;
    }

    @Override
    public RetrofitService create(String baseUrl) {
        // Sets the base URL on the one injected builder before each build, so each service uses
        // the URL of its own create call.
        builder.baseUrl(baseUrl);
        Retrofit retrofit = builder.build();
        return new RetrofitServiceImpl(retrofit);
    }
}
