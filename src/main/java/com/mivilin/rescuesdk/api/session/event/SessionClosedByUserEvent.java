package com.mivilin.rescuesdk.api.session.event;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.internal.InternalDisconnectingEvent;

/**
 * Indicates a session has been disconnected by the user.
 */
@SuppressWarnings("WeakerAccess")
public final class SessionClosedByUserEvent extends InternalDisconnectingEvent {

    /**
     * Only forwards the session to InternalDisconnectingEvent; the type alone tells listeners who
     * closed it.
     */
    public SessionClosedByUserEvent(Session session) {
        super(session);
    }
}
