/*
 * GatewayFailureException subtype that adds nothing and carries no message.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayTimeoutException extends GatewayFailureException {
    private static final long serialVersionUID = -7795948974892873974L;
}
