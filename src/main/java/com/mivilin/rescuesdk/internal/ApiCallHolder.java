/*
 * Turns a session request into a pending Retrofit call by double dispatch. The request's accept
 * method calls the visit method for its own kind, and that method builds the call with the stored
 * app id and API key.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class ApiCallHolder implements SessionRequest.SessionRequestVisitor {
    private final InitSessionApi sessionApi;
    private final String appId;
    private final String apiKey;
    private Call<SessionDetails> pendingCall;

    public ApiCallHolder(InitSessionApi sessionApi, String appId, String apiKey) {
        this.sessionApi = sessionApi;
        this.appId = appId;
        this.apiKey = apiKey;
    }

    /**
     * Null until a request has been accepted. Each later visit replaces the call.
     */
    public Call<SessionDetails> getCall() {
        return pendingCall;
    }

    @Override
    public void visitChannel(ChannelRequest channel) {
        pendingCall = sessionApi.call(appId, apiKey, channel);
    }

    @Override
    public void visitPin(PinRequest pin) {
        pendingCall = sessionApi.call(appId, apiKey, pin);
    }

    @Override
    public void visitChannelName(ChannelNameRequest channelName) {
        pendingCall = sessionApi.call(appId, apiKey, channelName);
    }
}
