package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

/**
 * Emits events onto the dispatcher it was given, as {@link PrimaryEventEmitter} does.
 */
public class SecondaryEventEmitter extends PrimaryEventEmitter {

    public SecondaryEventEmitter(EventDispatcher dispatcher) {
        super(dispatcher);
    }
}
