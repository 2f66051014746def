package com.mivilin.rescuesdk.internal;

/**
 * Control connection that can be disconnected, kept alive and fed gateway messages.
 */
public interface GatewayConnection extends Disconnectable, KeepAliveTask.KeepAliveCallback, MessageChannel {

    void connect();

    /**
     * The callback runs when the connection is disconnected on request.
     */
    void setCancelCallback(Cancellable cancelCallback);

}
