/*
 * Returns the endpoint call for a session request by letting the request visit a fresh
 * SessionCallHolder. The call is only created here, not executed.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class SessionRequester {
    private SessionEndpoints endpoints;

    public SessionRequester(SessionEndpoints endpoints) {
        this.endpoints = endpoints;
    }

    public Call<SessionDetails> startSession(SessionRequest sessionRequest) {
        SessionCallHolder callHolder = new SessionCallHolder(endpoints);
        sessionRequest.accept(callHolder);

        return callHolder.getPendingCall();
    }
}
