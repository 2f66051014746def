/*
 * Thrown by GatewayEndpointImpl when the gateway's certificate cannot be verified.
 */
package com.mivilin.rescuesdk.internal;

public class InvalidCertificateException extends GatewayConnectException {
    private static final long serialVersionUID = -3327345067112054895L;
}
