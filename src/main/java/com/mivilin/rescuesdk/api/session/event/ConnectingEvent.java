package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session has started connecting.
 */
public class ConnectingEvent extends ConnectionStateEvent {

    public ConnectingEvent(Session session) {
        super(session);
    }
}
