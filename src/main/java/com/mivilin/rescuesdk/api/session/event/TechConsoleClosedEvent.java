package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the technician's console was closed; the session waits for a technician.
 */
public class TechConsoleClosedEvent extends WaitingForTechnicianEvent {

    public TechConsoleClosedEvent(Session session) {
        super(session);
    }
}
