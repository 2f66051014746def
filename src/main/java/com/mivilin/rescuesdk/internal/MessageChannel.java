package com.mivilin.rescuesdk.internal;

import java.io.IOException;

/**
 * Sends whole Message2 values. Unlike send, close declares no checked exception.
 */
public interface MessageChannel {
    void send(Message2 message) throws IOException;

    void close();
}
