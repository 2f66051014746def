package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the technician's console lost its connection to the session.
 */
public class TechConsoleConnectionLostEvent extends ConnectionStateEvent {

    public TechConsoleConnectionLostEvent(Session session) {
        super(session);
    }
}
