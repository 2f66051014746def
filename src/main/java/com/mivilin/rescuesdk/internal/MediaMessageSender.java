/*
 * Wraps text content in a MediaMessage payload and sends it over the ProtocolChannel given at
 * construction, serving as the outgoing path of a media session.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.MediaMessage;
import rescueProtocol.Payload;

public class MediaMessageSender implements MediaMessageSink {

    private final ProtocolChannel session;

    public MediaMessageSender(ProtocolChannel session) {
        this.session = session;
    }

    @Override
    public void sendMediaMessage(String content) {
        session.send(Payload.asPayload(new MediaMessage.Builder().content(content)));
    }
}
