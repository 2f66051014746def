package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates a network error stopped the session.
 */
public class NetworkErrorEvent extends ConnectionErrorEvent {
    private final Exception exception;

    public NetworkErrorEvent(Session session, Exception exception) {
        super(session);
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
