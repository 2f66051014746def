/*
 * Session state that ends a connected session. Subscribed to the event bus, it keeps the stream
 * parameters when a stream starts. On a technician close or a user disconnect it moves the session
 * into DisconnectingSessionState and disconnects each child on the executor. A user disconnect
 * also publishes SessionClosedByUserEvent and, if a stream started, sends a SessionCloseMessage
 * before the children are disconnected.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByTechEvent;
import com.mivilin.rescuesdk.api.session.event.SessionClosedByUserEvent;
import com.mivilin.rescuesdk.internal.session.SessionConfigInternal;

import java.util.List;
import java.util.concurrent.Executor;

final class SessionDisconnectHandler implements SessionState {
    
    /**
     * Null until a StreamStartEvent arrives; disconnect sends the close message only when it is
     * set.
     */
    private StreamParams connection;

    private final StatefulSession session;
    private final FrameStorage context;
    private final GuestSession state;
    private final EventDispatcher eventBus;
    private final List<Disconnectable> disconnectables;
    private final Executor executor;

    public SessionDisconnectHandler(StatefulSession session, FrameStorage context, GuestSession theSession, EventDispatcher eventBus, 
            List<Disconnectable> disconnectables, Executor executor) {
        this.session = session;
        this.context = context;
        this.state = theSession;
        this.eventBus = eventBus;
        this.disconnectables = disconnectables;
        this.executor = executor;
    }

    @Override
    public void start(SessionConfigInternal config) {
    }
    
    @Subscribe
    public void onSessionClosedByTech(SessionClosedByTechEvent event) {
        // A technician close skips the close message and the user-closed event that disconnect
        // sends.
        session.setState(new DisconnectingSessionState());
        scheduleDisconnect();
    }

    @Subscribe
    public void onSessionStarted(StreamStartEvent event) {
        connection = event.getParams();
    }

    @Override
    public void disconnect() {
        // The state switches first, so calls arriving during teardown reach
        // DisconnectingSessionState.
        session.setState(new DisconnectingSessionState());
        eventBus.dispatch(new SessionClosedByUserEvent(session));
        if (connection != null) {
            connection.sendMessage(new SessionCloseMessage());
        }
        scheduleDisconnect();
    }
    
    /**
     * Schedules the actual disconnection on the executor.
     */
    private void scheduleDisconnect() {
        // Runs on the executor, so disconnect returns without waiting for the children.
        executor.execute(() -> {
            disconnectChildren();
        });
    }

    /**
     * Disconnects all disconnectable objects created by this session connection (survey URL
     * provider and gateway connection).
     */
    private void disconnectChildren() {
        for (Disconnectable disconnectable : disconnectables) {
            disconnectable.disconnect();
        }
    }
    
    @Override
    public Runnable getEntryTask() {
        return null;
    }

    @Override
    public void setSessionInfo(SessionDetails rescueSession) {
    }

    /**
     * Accessors for the FrameStorage and GuestSession that this connection created.
     */
    public FrameStorage getContext() {
        return context;
    }
    
    public GuestSession getState() {
        return state;
    }
}
