package com.mivilin.rescuesdk.internal;

import java.util.Set;

import rescueProtocol.Payload;

public interface ProtocolChannel extends DataListener2 {
    interface ProtocolChannelFactory {
        ProtocolChannel create(WebSocket2 webSocket);
    }

    void send(Payload payload);

    Set<Payload.Visitor> getVisitors();

    Set<MessageSentListener> getListeners();

    void stopListening();
}
