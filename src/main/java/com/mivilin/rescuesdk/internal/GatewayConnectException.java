/*
 * Unchecked exception without a message, thrown when opening a gateway control connection fails.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayConnectException extends RuntimeException {
    private static final long serialVersionUID = -2118032376336547136L;
}
