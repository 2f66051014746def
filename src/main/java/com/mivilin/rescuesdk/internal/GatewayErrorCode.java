/*
 * The error kinds a GatewayErrorException can carry in its errorCode.
 */
package com.mivilin.rescuesdk.internal;

public enum GatewayErrorCode {
    InvalidGatewayAddress,
    InvalidCertificate,
    GatewayFull,
    LoginError,
    DBError,
    ;

}
