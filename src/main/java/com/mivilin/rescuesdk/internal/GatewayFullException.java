/*
 * GatewayFailureException subtype that adds nothing and carries no message.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayFullException extends GatewayFailureException {
    private static final long serialVersionUID = -4140973834453233638L;
}
