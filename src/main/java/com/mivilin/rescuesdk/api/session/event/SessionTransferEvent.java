package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;

/**
 * Indicates the technician is transferring the session to another technician.
 */
public class SessionTransferEvent extends WaitingForTechnicianEvent {

    public SessionTransferEvent(Session session) {
        super(session);
    }
}
