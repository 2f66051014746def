package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Base of the errors that stop the session from connecting.
 */
public class ConnectionErrorEvent extends ConnectionStateEvent {

    public ConnectionErrorEvent(Session session) {
        super(session);
    }
}
