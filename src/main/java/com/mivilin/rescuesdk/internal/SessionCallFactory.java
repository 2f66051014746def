/*
 * Builds the Retrofit call for a session request. It passes a fresh ApiCallHolder to the request's
 * accept method and returns the call the holder captured.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class SessionCallFactory {
    private InitSessionApi sessionApi;

    public SessionCallFactory(InitSessionApi sessionApi) {
        this.sessionApi = sessionApi;
    }

    public Call<SessionDetails> execute(String appId, String apiKey, SessionRequest sessionRequest) {
        ApiCallHolder callHolder = new ApiCallHolder(sessionApi, appId, apiKey);
        sessionRequest.accept(callHolder);

        return callHolder.getCall();
    }
}
