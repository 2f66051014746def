/*
 * Creates ReconnectorImpl instances that share this factory's session, dispatcher and single
 * scheduler thread; the reconnect scheduler is supplied on each create call.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.session.Session;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ReconnectorFactoryImpl implements Reconnector.ReconnectorFactory {

    private final ScheduledExecutorService scheduler;

    private final Session session;

    private final EventDispatcher dispatcher;

    @Inject
    public ReconnectorFactoryImpl( EventDispatcher dispatcher, Session session) {

        this.dispatcher = dispatcher;
        this.session = session;

        // One thread serves every reconnector from this factory, so their timeout tasks run one
        // after another.
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public Reconnector create(ReconnectScheduler reconnectScheduler) {

        return new ReconnectorImpl(session, scheduler, reconnectScheduler, dispatcher);

    }

}
