package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the technician has put the session on hold.
 */
public class SessionHoldEvent extends WaitingForTechnicianEvent {

    public SessionHoldEvent(Session session) {
        super(session);
    }
}
