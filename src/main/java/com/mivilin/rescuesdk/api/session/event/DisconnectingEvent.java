package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session is disconnecting.
 */
public class DisconnectingEvent extends ConnectionStateEvent {

    public DisconnectingEvent(Session session) {
        super(session);
    }
}
