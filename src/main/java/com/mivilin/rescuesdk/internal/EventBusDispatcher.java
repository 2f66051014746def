/*
 * Adapts EventDispatcher to the SDK's internal Bus: dispatch posts the event to the bus, add
 * registers a subscriber and remove unregisters it.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.internal.eventbus.otto.Bus;
import com.mivilin.rescuesdk.internal.eventbus.otto.ThreadEnforcer;

public class EventBusDispatcher implements EventDispatcher {

    private Bus bus;

    public EventBusDispatcher() {
        this.bus = new Bus(ThreadEnforcer.ANY);
    }

    /**
     * Uses the given bus instead of creating one, so dispatchers built on the same bus reach the
     * same registered subscribers.
     */
    public EventBusDispatcher(Bus bus) {
        this.bus = bus;
    }

    @Override
    public void dispatch(Event event) {
        bus.post(event);
    }

    @Override
    public void add(Object object) {
        bus.register(object);
    }

    @Override
    public void remove(Object object) {
        bus.unregister(object);
    }

}
