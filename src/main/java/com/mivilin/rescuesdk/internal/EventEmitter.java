package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.event.Event;

/**
 * Emits events onto a bus.
 */
public interface EventEmitter {

    void emit(Event event);
}
