/*
 * Payload-free SdkEvent subclass; receivers can tell it apart only by its type.
 */
package com.mivilin.rescuesdk.internal;

public class ConnectionDropEvent extends SdkEvent {

    public ConnectionDropEvent() {
    }
}
