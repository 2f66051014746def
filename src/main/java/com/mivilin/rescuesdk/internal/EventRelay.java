package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

/**
 * Intercepts events and relays them to the given {@link EventDispatcher}
 */
public class EventRelay {
    private final EventDispatcher dispatcher;

    public EventRelay(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Unlike InternalEventForwarder, this passes every Event on unchanged, internal ones included.
     */
    @Subscribe
    public void onEvent(Event event) {
        dispatcher.dispatch(event);
    }
}
