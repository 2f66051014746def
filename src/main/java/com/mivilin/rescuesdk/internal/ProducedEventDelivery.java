/*
 * Holds one event taken from a producer and hands it to each subscriber method whose parameter
 * type accepts it.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.mivilin.rescuesdk.api.eventbus.Producer;

import java.util.List;

/**
 * Finds matching handlers for the produced event and dispatches them
 */
class ProducedEventDelivery {
    private Object produced;
    private List<SubscriberMethod> handlers;

    static ProducedEventDelivery create(Producer producer, List<SubscriberMethod> handlers) {
        // produce() is called only once here, so every matching handler receives the same event
        // object.
        return new ProducedEventDelivery(producer.produce(), handlers);
    }

    private ProducedEventDelivery(Object produced, List<SubscriberMethod> handlers) {
        this.produced = produced;
        this.handlers = handlers;
    }

    void dispatchAll() {
        Stream.of(handlers)
                .filter(this::matches)
                .forEach(this::deliver);
    }

    private boolean matches(SubscriberMethod subscriberMethod) {
        // A handler declared for a supertype also matches: one taking Event would receive a
        // produced StatusEvent.
        return subscriberMethod.eventType().isAssignableFrom(produced.getClass());
    }

    private void deliver(SubscriberMethod subscriberMethod) {
        subscriberMethod.handle(produced);
    }
}
