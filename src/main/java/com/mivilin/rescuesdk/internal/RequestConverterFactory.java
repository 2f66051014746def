/*
 * Retrofit converter factory that turns each request body into a JSON tree with the injected Gson
 * and lets every injected JsonEnricher add fields to it. It then sends the result with a media
 * type that declares application/json and UTF-8. Responses are parsed by a default
 * GsonConverterFactory instead.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.inject.Inject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RequestConverterFactory extends Converter.Factory {

    private final Gson gson;

    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=UTF-8");

    private final Set<JsonEnricher> enrichers;

    @Inject
    public RequestConverterFactory(final Set<JsonEnricher> enrichers, Gson gson) {
        this.enrichers = enrichers;
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // This converter is returned for every body type Retrofit asks about, and the value is
        // treated as a SessionRequest.
        return new Converter<SessionRequest, RequestBody>() {
            @Override
            public RequestBody convert(SessionRequest value) throws IOException {

                JsonObject json = gson.toJsonTree(value).getAsJsonObject();

                JsonPayload payload = new JsonPayload(json);

                // Each enricher edits the shared payload in place and its return value is ignored,
                // so changes made only to a returned copy are lost.
                for (JsonEnricher each : enrichers) {
                    each.enrich(payload);
                }

                String json_string = payload.toJsonString();

                return RequestBody.create(jsonMediaType, json_string.getBytes());
            }
        };
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A new default factory is created here, so settings on the injected Gson do not apply to
        // parsing responses.
        return GsonConverterFactory.create().responseBodyConverter(type, annotations, retrofit);
    }
}
