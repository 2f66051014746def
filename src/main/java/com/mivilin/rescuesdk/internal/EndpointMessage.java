package com.mivilin.rescuesdk.internal;

/**
 * ENDPOINT:android{LF}
 * -The kind of device on this end
 */
public class EndpointMessage implements ProtocolMessage {
    private static final String PREFIX = "ENDPOINT:android\n";

    @Override
    public String serialize() {
        return PREFIX;
    }
}
