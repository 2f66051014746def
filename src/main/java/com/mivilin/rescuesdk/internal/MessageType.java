package com.mivilin.rescuesdk.internal;

/**
 * The constant names double as the prefixes GatewayMessage matches, and declaration order sets the match
 * priority.
 */
public enum MessageType {
    UNKNOWN,
    PING, PONG,
    REQRAWSSLSOCK,
    REQDATASOCK,
    TIMEOUT,
    GWFULL
}
