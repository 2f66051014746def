package com.mivilin.rescuesdk.internal;

/**
 * The gateway answered with a database error; callers tell it apart only by its class.
 */
public class GatewayDatabaseException extends GatewayFailureException {
    private static final long serialVersionUID = 2861397417522407553L;
}
