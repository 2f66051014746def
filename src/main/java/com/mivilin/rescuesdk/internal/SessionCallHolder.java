/*
 * Visitor that maps each concrete SessionRequest type to its own SessionEndpoints method and keeps
 * the resulting call. Calling a request's accept with this holder fills pendingCall; the field
 * stays null until then, and each later visit overwrites it.
 */
package com.mivilin.rescuesdk.internal;

import retrofit2.Call;

public class SessionCallHolder implements SessionRequest.SessionRequestVisitor {

    private Call<SessionDetails> pendingCall;
    private final SessionEndpoints api;

    public SessionCallHolder(SessionEndpoints api) {
        this.api = api;
    }

    public Call<SessionDetails> getPendingCall() {
        return pendingCall;
    }

    @Override
    public void visitChannel(ChannelRequest channelRequest) {
        pendingCall = api.initChannelIdSession(channelRequest);
    }

    @Override
    public void visitPin(PinRequest pinRequest) {
        pendingCall = api.initPrivateSession(pinRequest);
    }

    @Override
    public void visitChannelName(ChannelNameRequest channelNameRequest) {
        pendingCall = api.initChannelNameSession(channelNameRequest);
    }
}
