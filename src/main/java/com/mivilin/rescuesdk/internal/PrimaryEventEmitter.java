package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Emits events onto the dispatcher it was given.
 */
public class PrimaryEventEmitter implements EventEmitter {
    private final EventDispatcher dispatcher;

    public PrimaryEventEmitter(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void emit(Event event) {
        dispatcher.dispatch(event);
    }
}
