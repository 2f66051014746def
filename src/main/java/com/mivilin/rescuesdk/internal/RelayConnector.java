/*
 * Disconnectable that opens a relay connection described by a request.
 */
package com.mivilin.rescuesdk.internal;

public interface RelayConnector extends Disconnectable {
	void connect(RelayRequest request);
}
