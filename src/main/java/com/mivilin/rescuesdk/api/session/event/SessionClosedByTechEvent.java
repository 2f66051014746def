package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.internal.InternalDisconnectingEvent;

/**
 * Indicates a session has been disconnected by the technician.
 */
@SuppressWarnings("WeakerAccess")
public final class SessionClosedByTechEvent extends InternalDisconnectingEvent {

    /**
     * Hands the disconnected session up to InternalDisconnectingEvent; this class adds no state of
     * its own.
     */
    public SessionClosedByTechEvent(Session session) {
        super(session);
    }
}
