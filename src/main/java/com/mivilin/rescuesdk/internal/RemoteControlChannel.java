/*
 * Socket handler for the REMCTRL connection type that turns each accepted connection into a
 * RemoteControlHandler. Every handler shares the same executor, session factory, pause tracker and
 * map of session-type providers. Because of that, the one tracker registered with the dispatcher
 * supplies the pause state for every connection. createConnection only builds the handler and does
 * not start it.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Channel for remote control type: REMCTRL.
 */
public class RemoteControlChannel extends SocketHandler {

    private static final String TYPE = "REMCTRL";

    private ExecutorService executor;

    private final StreamingSessionFactory sessionFactory;

    private final PauseStateTracker pauseState;

    private final Map<String, Provider<StreamingSessionType>> handlerProviders;

    @Inject
    public RemoteControlChannel(ExecutorService executor,
                                EventDispatcher dispatcher,
                                StreamingSessionFactory sessionFactory,
                                PauseStateTracker pauseState,
                                Map<String, Provider<StreamingSessionType>> handlerProviders) {

        super(TYPE);
        this.executor = executor;
        this.sessionFactory = sessionFactory;
        this.pauseState = pauseState;
        this.handlerProviders = handlerProviders;
        // Registered once at construction, so pause events reach the tracker even before any
        // connection exists.
        dispatcher.add(pauseState);
    }

    @Override
    protected StartableService createConnection(SocketChannel connection) {
        return new RemoteControlHandler(executor, pauseState, sessionFactory, connection,  handlerProviders);
    }
}
