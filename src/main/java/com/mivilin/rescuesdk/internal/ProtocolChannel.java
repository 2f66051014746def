/*
 * Sends payloads over a binary web socket and receives its data. It also exposes the sets of
 * payload visitors and sent-listeners that callers add to.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Set;

import rescueProtocol.Payload;

public interface ProtocolChannel extends WebSocketDataListener {
    interface ProtocolChannelFactory {
        ProtocolChannel create(BinaryWebSocket webSocket);
    }

    void send(Payload payload);

    Set<Payload.Visitor> getVisitors();

    Set<MessageSentListener> getListeners();

    void stopListening();
}
