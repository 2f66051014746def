package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Dispatches the same event each time its message arrives.
 */
public class EventForwardingHandler<E extends Event> implements MessageHandler<ProtocolMessage> {

    private final E event;
    private final EventDispatcher dispatcher;

    public EventForwardingHandler(E event, EventDispatcher dispatcher) {
        this.event = event;
        this.dispatcher = dispatcher;
    }

    @Override
    public void handleMessage(ProtocolMessage message) {
        dispatcher.dispatch(event);
    }
}
