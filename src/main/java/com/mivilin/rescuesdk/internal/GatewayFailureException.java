/*
 * Parent of GatewayFullException and GatewayTimeoutException; it adds no members itself.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayFailureException extends GatewayConnectException {
    private static final long serialVersionUID = -3734182077359265574L;
}
