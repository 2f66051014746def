/*
 * Disconnectable whose disconnect completes at once and whose start does nothing.
 */
package com.mivilin.rescuesdk.internal;

public class SimpleDisconnectable extends DisconnectableBase implements StartableService {
	@Override public void doDisconnect() {
		notifyDisconnected();
	}

	@Override
	public void start() {
	}
}
