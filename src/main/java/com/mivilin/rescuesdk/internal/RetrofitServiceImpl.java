/*
 * Delegates both RetrofitService methods to one Retrofit instance.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitServiceImpl implements RetrofitService {

    private Retrofit retrofit;

    public RetrofitServiceImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    @Override
    public Converter<ResponseBody, ErrorResponse> responseConverter(Class<ErrorResponse> type,
            Annotation[] annotations) {
        // Retrofit picks a converter registered on this instance for the type and annotations, and
        // throws IllegalArgumentException if none matches.
        return retrofit.responseBodyConverter(type, annotations);
    }

}
