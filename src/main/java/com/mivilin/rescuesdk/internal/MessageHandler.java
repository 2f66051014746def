package com.mivilin.rescuesdk.internal;

/**
 * Handles one received text-protocol message; MessageRouter picks it by the message's class.
 */
public interface MessageHandler<T extends ProtocolMessage> {

    void handleMessage(ProtocolMessage message);
}
