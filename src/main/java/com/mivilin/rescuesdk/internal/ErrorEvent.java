/*
 * Event wrapping the GatewayConnectException given at construction, returned unchanged by
 * getError.
 */
package com.mivilin.rescuesdk.internal;

public class ErrorEvent extends SdkEvent {
    private GatewayConnectException error;

    public ErrorEvent(GatewayConnectException error) {
        this.error = error;
    }

    public GatewayConnectException getError() {
        return error;
    }
}
