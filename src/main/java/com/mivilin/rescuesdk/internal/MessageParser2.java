package com.mivilin.rescuesdk.internal;

import rescueProtocol.Message;

public interface MessageParser2 {

    /**
     * Parses raw bytes into a protocol Message.
     */
    Message parse(byte[] binary);
}
