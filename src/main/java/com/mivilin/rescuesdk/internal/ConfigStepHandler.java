/*
 * Initial session state that only hands control on. start moves the session into a
 * ConnectingSessionState built from the given config. setSessionInfo moves it into whatever state
 * the injected SessionStateFactory builds from those details. It has no entry task and nothing to
 * disconnect.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

class ConfigStepHandler implements SessionState {

    private final SessionStateFactory stateFactory;
    private final ConnectingSessionState.ConnectingSessionFactory connectingFactory;
    private final StatefulSession session;
    
    @Inject
    public ConfigStepHandler(ConnectingSessionState.ConnectingSessionFactory connectingFactory,
            SessionStateFactory stateFactory, @Assisted StatefulSession session) {
        this.connectingFactory = connectingFactory;
        this.stateFactory = stateFactory;
        this.session = session;
    }

    @Override
    public void start(SessionConfigInternal config) {
        ConnectingSessionState state = connectingFactory.create(session, config);
        session.setState(state);
    }

    @Override
    public void setSessionInfo(SessionDetails rescueSession) {
        SessionState state = stateFactory.create(session, rescueSession);
        session.setState(state);
    }

    @Override
    public Runnable getEntryTask() {
        return null;
    }
    
    /**
     * Assisted-injection factory: the session is the only per-call argument, while both factories
     * come from the injector.
     */
    interface ConfigStepHandlerFactory {
        SessionState create(StatefulSession session);
    }
    
    @Override
    public void disconnect() {
        // Nothing to disconnect in this state.
    }
}
