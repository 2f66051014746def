/*
 * A DisconnectedEvent for a session; because its class is in the internal package,
 * InternalEventForwarder never forwards it unchanged.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

public class InternalDisconnectedEvent extends DisconnectedEvent {
    public InternalDisconnectedEvent(Session session) {
        super(session);
    }
}
