/*
 * Checked exception that carries a GatewayErrorCode; the second constructor builds its message
 * with String.format, so values fill the placeholders in message.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayErrorException extends Exception {
    private static final long serialVersionUID = 3583857563006744045L;

    public final GatewayErrorCode errorCode;

    public GatewayErrorException(GatewayErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public GatewayErrorException(GatewayErrorCode errorCode, String message, Object... values) {
        super(String.format(message, values));
        this.errorCode = errorCode;
    }

}
