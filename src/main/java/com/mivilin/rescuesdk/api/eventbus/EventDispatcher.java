package com.mivilin.rescuesdk.api.eventbus;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * An event bus. Listeners are objects with {@link Subscribe} methods.
 */
public interface EventDispatcher {

    /**
     * Delivers the event to every added listener with a matching {@link Subscribe} method.
     */
    void dispatch(Event event);

    /**
     * Adds a listener, whose {@link Subscribe} methods receive the events dispatched from now on.
     */
    void add(Object listener);

    /**
     * Removes a listener added before.
     */
    void remove(Object listener);
}
