package com.mivilin.rescuesdk.api.event;

/**
 * Base class of every event dispatched on a session's event bus. It is a class, not an interface,
 * because the bus delivers along the superclass chain: a {@code @Subscribe} method taking
 * {@code Event} receives them all.
 */
public class Event {

    public Event() {
    }
}
