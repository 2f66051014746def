/*
 * Subtype of GatewayLookupException that adds no state or behaviour.
 */
package com.mivilin.rescuesdk.internal;

public class GatewayException extends GatewayLookupException {

    private static final long serialVersionUID = -2423679002831864641L;

}
