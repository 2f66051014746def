/*
 * Fetches a survey JSON document asynchronously with OkHttp and reports the survey URL inside it
 * through a FetchCallback. fetch builds a GET request asking for JSON and enqueues it. A
 * successful response body is parsed with Gson into SurveyResponse. Network failures, unsuccessful
 * statuses and parse errors all end in onFailure, and the callbacks run on OkHttp's dispatcher
 * thread rather than the caller's.
 */
package com.mivilin.rescuesdk.internal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.inject.Inject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The fetcher which fetches a customer survey JSON. The link to the survey is extracted from the JSON.
 */
public class SurveyHttpFetcher implements SurveyFetcher {

    private final OkHttpClient client;

    private final Gson gson;

    @Inject
    public SurveyHttpFetcher(OkHttpClient client) {
        this.client = client;
        gson = new GsonBuilder().create();
    }

    @Override
    public void fetch(final FetchCallback callback, String url) {
        client.newCall(buildRequest(url)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    callback.onFailure();
                    return;
                }
                if (!response.isSuccessful()) {
                    // Closing the unread response releases its connection.
                    response.close();
                    callback.onFailure();
                    return;
                }
                try {
                    // string() reads and closes the body. A missing body or a null parse result
                    // throws inside the try and becomes onFailure, while JSON without SurveyUrl
                    // gives onSuccess(null).
                    SurveyResponse surveyResponse = parseSurvey(response.body().string());
                    callback.onSuccess(surveyResponse.getSurveyUrl());
                } catch (Exception e) {
                    callback.onFailure();
                }
            }
        });
    }

    private SurveyResponse parseSurvey(String responseBody) {
        return gson.fromJson(responseBody, SurveyResponse.class);
    }

    private static Request buildRequest(String url) {
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, so such a
        // URL fails in fetch before anything is enqueued.
        return new Request.Builder()
                .url(url)
                .get()
                .addHeader("Accept", "application/json")
                .build();
    }
}
