package com.mivilin.rescuesdk.internal;

/**
 * A message of the text protocol.
 */
public interface ProtocolMessage {

    /**
     * @return the message as it is sent, ending with its newline
     */
    String serialize();
}
