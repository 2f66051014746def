/*
 * Creates an outgoing protocol message from a payload and sequence number.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;
import rescueProtocol.Payload;

public interface MessageFactory {
    Message createMessage(long sequence, Payload payload);
}
