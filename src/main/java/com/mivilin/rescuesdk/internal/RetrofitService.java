/*
 * Creates API proxies for an interface and returns the converter that parses error bodies into
 * ErrorResponse.
 */
package com.mivilin.rescuesdk.internal;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public interface RetrofitService {

    public <T> T create(Class<T> service);

    public Converter<ResponseBody, ErrorResponse> responseConverter(Class<ErrorResponse> type,
            Annotation[] annotations);
}
