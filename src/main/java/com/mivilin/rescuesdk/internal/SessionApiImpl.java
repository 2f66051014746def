/*
 * On every request, builds a SessionEndpoints proxy from the given RetrofitService and lets a new
 * SessionRequester turn the SessionRequest into the returned call.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class SessionApiImpl implements SessionApi {

    @Override
    public Call<SessionDetails> request(RetrofitService retrofitService, SessionRequest sessionRequest) {
        SessionEndpoints endpoints = retrofitService.create(SessionEndpoints.class);
        SessionRequester requester = new SessionRequester(endpoints);
        return requester.startSession(sessionRequest);
    }
}
