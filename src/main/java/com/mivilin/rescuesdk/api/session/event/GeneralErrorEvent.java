package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates an error with a message stopped the session.
 */
public class GeneralErrorEvent extends ConnectionErrorEvent {
    private final String message;

    public GeneralErrorEvent(Session session, String message) {
        super(session);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
