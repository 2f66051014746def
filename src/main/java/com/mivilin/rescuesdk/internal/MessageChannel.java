package com.mivilin.rescuesdk.internal;

import java.io.IOException;

/**
 * Sends whole GatewayMessage values. Unlike send, close declares no checked exception.
 */
public interface MessageChannel {
    void send(GatewayMessage message) throws IOException;

    void close();
}
