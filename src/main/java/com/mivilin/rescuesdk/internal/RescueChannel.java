/*
 * A disconnectable channel that is started, sent prioritized packets and flushed. Its factory
 * builds a RescueConnection from a socket channel, a name prefix and a set of handlers.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.util.Collection;

public interface RescueChannel extends Disconnectable {
    void send(PrioritizedPacket packet) throws SendException;

    void flush();

    void start();

    class SendException extends IOException {
    }

    public interface RescueChannelFactory {
        RescueConnection create(
                SocketChannel channel,
                String namePrefix,
                Collection<PacketHandler> handlers
        );
    }
}
