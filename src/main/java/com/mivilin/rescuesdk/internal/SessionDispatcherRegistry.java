/*
 * Maps session ids to event dispatchers in one static map shared by every instance. On
 * ConnectedEvent an instance records the session id and stores its own dispatcher under it. On
 * DisconnectedEvent it removes the entry under the id it last recorded. getDispatcher lets callers
 * look up a dispatcher by id without holding an instance, and returns an empty Optional when the
 * id is absent.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Optional;
import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.ConnectedEvent;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.HashMap;
import java.util.Map;

public class SessionDispatcherRegistry {

    private static final Map<String, EventDispatcher> dispatchers = new HashMap<String, EventDispatcher>();
    private String sessionKey;
    private EventDispatcher dispatcher;

    @Inject
    public SessionDispatcherRegistry(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Subscribe
    public void onConnected(ConnectedEvent event) {
        // Precondition: the event's session is an InternalSession, otherwise the cast throws.
        final InternalSession session = (InternalSession) event.getSession();
        SessionDetails info = session.getSessionInfo();

        sessionKey = info.getSessionId();
        dispatchers.put(sessionKey, dispatcher);
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent event) {
        // Uses the id stored by this instance's last onConnected.
        dispatchers.remove(sessionKey);
    }

    public static Optional<EventDispatcher> getDispatcher(final String key) {
        return Optional.ofNullable(dispatchers.get(key));
    }
}
