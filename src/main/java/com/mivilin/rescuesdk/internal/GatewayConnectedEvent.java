/*
 * Payload-free SdkEvent subclass whose meaning lies only in its type.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayConnectedEvent extends SdkEvent {

    public GatewayConnectedEvent() {
    }
}
