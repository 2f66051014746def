/*
 * Builds the session-start call. Each request creates an InitSessionApi from the given Retrofit
 * service, and SessionCallFactory picks the call for the request's kind using the injected app id
 * and API key.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.name.Named;

import javax.inject.Inject;

import retrofit2.Call;

public class ApiSessionService implements SessionApi {
    private final String appId;
    private final String apiKey;

    @Inject
    public ApiSessionService(@Named("appId") String appId, @Named("apiKey") String apiKey) {
        this.appId = appId;
        this.apiKey = apiKey;
    }

    @Override
    public Call<SessionDetails> request(RetrofitService service, SessionRequest sessionRequest) {
        InitSessionApi sessionApi = service.create(InitSessionApi.class);

        SessionCallFactory callFactory = new SessionCallFactory(sessionApi);
        return callFactory.execute(appId, apiKey, sessionRequest);
    }
}
