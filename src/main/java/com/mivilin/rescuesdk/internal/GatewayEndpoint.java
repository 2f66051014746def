/*
 * Opens a control socket to a gateway and reports its address.
 */
package com.mivilin.rescuesdk.internal;

public interface GatewayEndpoint {

    ConnectionSocket openSocket() throws GatewayConnectException;

    String getAddress();

}
