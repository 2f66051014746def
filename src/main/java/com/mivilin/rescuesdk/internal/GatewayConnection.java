package com.mivilin.rescuesdk.internal;

/**
 * Control connection that can be disconnected, kept alive and fed gateway messages.
 */
public interface GatewayConnection extends Disconnectable, KeepAliveTask.KeepAliveCallback, MessageChannel {

    void connect();

}
