/*
 * Connection-state event that pairs a session with its new SessionDetails; the public field and
 * getSessionInfo both return the reference given to the constructor.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.ConnectionStateEvent;

/**
 * Carries new session details; StatefulSession stores them as its sessionInfo.
 */
public class SessionInfoEvent extends ConnectionStateEvent {

    public final SessionDetails sessionInfo;

    public SessionInfoEvent(final Session session, final SessionDetails info) {
        super(session);
        sessionInfo = info;
    }

    public SessionDetails getSessionInfo() {
        return sessionInfo;
    }
}
