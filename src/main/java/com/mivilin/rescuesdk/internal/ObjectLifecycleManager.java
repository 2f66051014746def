/*
 * When constructed, registers every injected lifecycle object and itself on the dispatcher. On the
 * first DisconnectedEvent it removes itself and all those objects, so none of them receives
 * further events.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.DisconnectedEvent;

import java.util.Set;

public class ObjectLifecycleManager {
    private final EventDispatcher eventDispatcher;
    private final Set<Object> objects;

    @Inject
    public ObjectLifecycleManager(EventDispatcher eventDispatcher,
                                  @LifecycleObjects Set<Object> objects) {
        this.eventDispatcher = eventDispatcher;
        this.objects = objects;
        for(Object object : objects) {
            eventDispatcher.add(object);
        }

        eventDispatcher.add(this);
    }

    @Subscribe
    public void onDisconnected(DisconnectedEvent event) {
        // Unsubscribing itself keeps a second DisconnectedEvent from running this cleanup again.
        eventDispatcher.remove(this);
        for(Object object : objects) {
            eventDispatcher.remove(object);
        }
    }
}
