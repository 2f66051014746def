/*
 * Concrete ConnectionStateEvent that only passes the given session to its superclass and adds no
 * state.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

public class ConnectionStateChangedEvent extends ConnectionStateEvent {
	public ConnectionStateChangedEvent(StatefulSession rescueSession2) {
		super(rescueSession2);
	}
}
