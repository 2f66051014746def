package com.mivilin.rescuesdk.internal;

/**
 * Accepts a message and does nothing, so the router counts it as handled.
 */
public class NoOpMessageHandler implements MessageHandler<ProtocolMessage> {

    @Override
    public void handleMessage(ProtocolMessage message) {
    }
}
