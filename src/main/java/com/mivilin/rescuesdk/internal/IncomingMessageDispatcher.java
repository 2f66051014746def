/*
 * Decodes each text message to bytes, parses it as a protocol Message, and lets every injected
 * visitor factory inspect the payload. The same parsed message is visited once per factory, in the
 * set's iteration order. Each factory builds its visitor from that message. An exception from
 * decoding or parsing reaches the caller before any visitor runs.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

import java.util.Set;

import rescueProtocol.Message;

public class IncomingMessageDispatcher implements MessageReceiver {

    private final StringDecoder decoder;

    private final ByteArrayMessageParser parser;

    private final Set<VisitorFactory> payloadVisitors;

    @Inject
    public IncomingMessageDispatcher(StringDecoder decoder, ByteArrayMessageParser parser, Set<VisitorFactory> payloadVisitors) {
        this.decoder = decoder;
        this.parser = parser;
        this.payloadVisitors = payloadVisitors;
    }

    @Override
    public void onMessage(String message) {
        byte[] binary = decoder.decode(message);
        Message flat = parser.parse(binary);
        for (VisitorFactory factory : payloadVisitors) {
            flat.acceptPayloadVisitor(factory.getVisitor(flat));
        }
    }
}
