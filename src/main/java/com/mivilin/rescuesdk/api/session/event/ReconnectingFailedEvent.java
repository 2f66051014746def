package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the session could not reconnect.
 */
public class ReconnectingFailedEvent extends ConnectionErrorEvent {

    public ReconnectingFailedEvent(Session session) {
        super(session);
    }
}
