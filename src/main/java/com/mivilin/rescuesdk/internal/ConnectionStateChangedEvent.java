package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

public class ConnectionStateChangedEvent extends ConnectionStateEvent {
	public ConnectionStateChangedEvent(RescueSession2 rescueSession2) {
		super(rescueSession2);
	}
}
