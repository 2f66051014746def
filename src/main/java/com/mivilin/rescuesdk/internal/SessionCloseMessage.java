package com.mivilin.rescuesdk.internal;

/**
 * SESSIONCLOSE{LF}
 * -Tells the technician that the customer closes the session
 */
public class SessionCloseMessage implements ProtocolMessage {

    @Override
    public String serialize() {
        return "SESSIONCLOSE\n";
    }
}
