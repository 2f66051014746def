package com.mivilin.rescuesdk.internal;

/**
 * Parses a text-protocol message from the start of the received text.
 */
public interface MessageObserver<T extends ProtocolMessage> {

    /**
     * @return the message the text starts with, or null if the text does not start with one
     */
    T parse(String text);

    default ProtocolMessage parseMessage(String text) {
        return parse(text);
    }
}
