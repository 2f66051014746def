package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.event.GeneralErrorEvent;
import com.mivilin.rescuesdk.api.session.event.WebsiteErrorEvent;

/**
 * Forwards events which are not internal. An internal {@link WebsiteErrorEvent} is wrapped into a
 * new {@link GeneralErrorEvent} and forwarded, other internal events are dropped.
 */
public class InternalEventForwarder {
    private final EventDispatcher dispatcher;

    public InternalEventForwarder(EventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Subscribe
    public void onEvent(Event event) {
        // Matching is by class-name prefix, so subpackages of internal count as internal too.
        // Every other event is dispatched unchanged.
        if (!event.getClass().getName().startsWith("com.mivilin.rescuesdk.internal")) {
            dispatcher.dispatch(event);
        } else if (event instanceof WebsiteErrorEvent) {
            final GeneralErrorEvent newEvent = new GeneralErrorEvent(((WebsiteErrorEvent) event).getSession(),
                    String.format("The Rescue website returned an error (%s)", event.getClass().getSimpleName()));
            dispatcher.dispatch(newEvent);
        }
    }
}
