package com.mivilin.rescuesdk.internal;

/**
 * HEARTBEAT{LF}
 * -First message on the session channel
 */
public class HeartbeatMessage implements ProtocolMessage {
    private static final String PREFIX = "HEARTBEAT\n";

    @Override
    public String serialize() {
        return PREFIX;
    }
}
