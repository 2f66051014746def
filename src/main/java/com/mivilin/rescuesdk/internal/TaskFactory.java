/*
 * Builds a TechSessionTask for a session, passing it the injected RescueEventListener and using
 * the session's internal event bus as its dispatcher. In ProtocolModule that listener is bound to
 * SessionManager.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;

public class TaskFactory implements SessionStateFactory {

    private RescueEventListener listener;

    @Inject
    public TaskFactory(RescueEventListener listener) {
        this.listener = listener;
    }

    @Override
    public SessionState create(StatefulSession session, SessionDetails sessionDetails) {
        return new TechSessionTask(session, sessionDetails, listener, session.getInternalEventBus());
    }
}
