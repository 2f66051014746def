package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session lost its connection and is reconnecting.
 */
public class ReconnectingEvent extends ConnectionStateEvent {

    public ReconnectingEvent(Session session) {
        super(session);
    }
}
