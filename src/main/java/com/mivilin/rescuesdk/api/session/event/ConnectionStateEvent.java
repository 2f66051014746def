package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.session.Session;

/**
 * Base of the events that change the state of the session's connection; a listener added
 * later receives the last one.
 */
public class ConnectionStateEvent extends Event {
    private final Session session;

    public ConnectionStateEvent(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
