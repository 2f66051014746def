package com.mivilin.rescuesdk.internal;

/**
 * The session's message channel once the session stream has started.
 */
public interface StreamParams {

    void sendMessage(ProtocolMessage message);
}
