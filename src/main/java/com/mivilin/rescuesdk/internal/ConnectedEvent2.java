package com.mivilin.rescuesdk.internal;

/**
 * Marker event with no payload; its type alone signals the connection.
 */
public class ConnectedEvent2 extends SdkEvent {

    public ConnectedEvent2() {
    }
}
