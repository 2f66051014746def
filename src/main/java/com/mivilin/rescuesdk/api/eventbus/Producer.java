package com.mivilin.rescuesdk.api.eventbus;

import com.annimon.stream.Optional;

/**
 * Keeps the last event of a type, so that a listener added later still receives the current
 * state. Added to an {@link EventDispatcher} like a listener.
 *
 * @param <T> type of the events kept
 */
public class Producer<T> {
    private final Class<T> eventType;
    private volatile T last;

    private Producer(Class<T> eventType) {
        this.eventType = eventType;
    }

    /**
     * Creates a producer for events of the given type and its subclasses.
     */
    public static <T> Producer<T> forClass(Class<T> eventType) {
        return new Producer<>(eventType);
    }

    public Class<T> eventType() {
        return eventType;
    }

    /**
     * Keeps the event as the current one.
     */
    public void store(T event) {
        last = event;
    }

    /**
     * @return the last stored event, or null if none was stored yet
     */
    public T produce() {
        return last;
    }

    public Optional<T> produceOptional() {
        return Optional.ofNullable(last);
    }
}
