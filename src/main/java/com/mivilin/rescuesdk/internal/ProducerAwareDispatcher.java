package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Producer;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Wraps an event dispatcher and keeps track of registered {@link Producer}s, whose stored
 * events are delivered to newly registered listeners.
 */
public class ProducerAwareDispatcher implements EventDispatcher {

    private EventDispatcher delegate;
    /**
     * Keyed by event type in insertion order. findProducer returns the first key assignable from
     * the event class, and registerProducer moves an entry to the end, so order decides which
     * matching producer wins.
     */
    private LinkedHashMap<Class<?>, Producer<?>> producers;
    private ReadWriteLock lock;

    public ProducerAwareDispatcher(EventDispatcher delegate) {
        this.delegate = delegate;
        this.producers = new LinkedHashMap<>();
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Dispatches the given event. If the producer of this event type is registered, stores the event
     * within the producer to serve all subsequent registrations to that event type
     *
     * @param event event to be dispatched
     */
    @Override
    public void dispatch(Event event) {
        // The read lock is released before the write lock is taken, because a
        // ReentrantReadWriteLock cannot upgrade a read lock and would deadlock. Between the two
        // locks other threads may change the map.
        lock.readLock().lock();

        final Producer producer;
        try {
            delegate.dispatch(event);

            producer = findProducer(event.getClass());
        } finally {
            lock.readLock().unlock();
        }
        // A matching producer moves to the end of the order and keeps this event for later
        // registrations.
        if (producer != null) {
            lock.writeLock().lock();
            if (producers.get(producer.eventType()) == producer) {
                registerProducer(producer);
                producer.store(event);
            }
            lock.writeLock().unlock();
        }
    }

    private void registerProducer(Producer producer) {
        final Class eventTypeClass = producer.eventType();
        // Remove before put, so the producer moves to the end of the insertion order
        producers.remove(eventTypeClass);
        producers.put(eventTypeClass, producer);
    }

    /**
     * Registers new listener. The events stored by the registered producers are delivered to the
     * matching subscriber methods of the listener. If the listener is a producer, it is registered
     * as well.
     *
     * @param listener Listener to be registered for event subscriptions
     */
    @Override
    public void add(Object listener) {
        // The delegate gets the listener first, outside the lock.
        delegate.add(listener);

        lock.writeLock().lock();
        try {

        final List<SubscriberMethod> handlers = findHandlers(listener);

        // Iterates a copy of the values, and producers with no stored value are skipped. Stored
        // events go straight to the listener's methods on this thread, not through the delegate.
        Stream.of(new ArrayList<>(producers.values()))
                .filter(ProducerAwareDispatcher::hasValue)
                .map(p -> createDelivery(handlers, p))
                .forEach(ProducedEventDelivery::dispatchAll);

        // Registered only after the stored deliveries, so a newly added producer is not handed its
        // own value here.
        if (isProducer(listener)) {
            registerProducer((Producer) listener);
        }

        } finally {
            lock.writeLock().unlock();
        }
    }

    private static boolean hasValue(Producer producer) {
        return producer.produceOptional().isPresent();
    }

    private static ProducedEventDelivery createDelivery(List<SubscriberMethod> handlers, Producer producer) {
        return ProducedEventDelivery.create(producer, handlers);
    }

    /**
     * Linear scan in insertion order. Returns null when no key is a supertype of matchClass.
     */
    private Producer findProducer(Class<?> matchClass) {
        for (Map.Entry<Class<?>, Producer<?>> entry : producers.entrySet()) {
            if (entry.getKey().isAssignableFrom(matchClass)) {
                return entry.getValue();
            }
        }
        return null;
    }

    @Override
    public void remove(Object listener) {
        // Removes by event type, so whichever producer currently holds that type is dropped, even
        // if it is a different one.
        lock.writeLock().lock();
        if (isProducer(listener)) {
            Producer producer = (Producer) listener;
            producers.remove(producer.eventType());
        }
        lock.writeLock().unlock();

        delegate.remove(listener);
    }

    @SuppressWarnings("unchecked")
    private List<SubscriberMethod> findHandlers(Object listener) {
        // Scans only methods declared on the listener's own class, so inherited subscribers are
        // not found. A subscriber with the wrong parameter count throws ParameterCountException.
        return Stream.of(Arrays.asList(listener.getClass().getDeclaredMethods()))
                .filter(ProducerAwareDispatcher::isSubscriber)
                .map(m -> checkHandler(listener, m))
                .map(m -> newHandler(listener, m))
                .collect(Collectors.toList());
    }

    private static boolean isSubscriber(Method m) {
        return m.getAnnotation(Subscribe.class) != null;
    }

    private Method checkHandler(Object listener, Method m) {
        return requireSingleParam(listener, m);
    }

    private static SubscriberMethod newHandler(Object listener, Method m) {
        return new SubscriberMethod(listener, m);
    }

    private Method requireSingleParam(Object listener, Method m) {
        if (m.getParameterTypes().length != 1)
            throw new ParameterCountException(listener, m);
        return m;
    }

    private boolean isProducer(Object o) {
        return o instanceof Producer;
    }
}
