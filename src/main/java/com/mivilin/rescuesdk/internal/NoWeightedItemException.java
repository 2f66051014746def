/*
 * Thrown by WeightedSelector when its gateway list is null or empty.
 */
package com.mivilin.rescuesdk.internal;

public class NoWeightedItemException extends GatewayConnectException {

    private static final long serialVersionUID = -1727551834354249442L;

}
