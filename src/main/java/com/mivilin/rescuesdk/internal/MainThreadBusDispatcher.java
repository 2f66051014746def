package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

import com.mivilin.rescuesdk.api.event.Event;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.internal.eventbus.otto.Bus;

/**
 * Ensures that all dispatch requests are marshalled through the main thread, when going through
 * to the otto event bus.
 */
public class MainThreadBusDispatcher implements EventDispatcher {
    private Bus bus;
    /**
     * Bound to the main looper, so every bus call runs on the main thread whatever thread called
     * in.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadBusDispatcher(Bus bus) {
        this.bus = bus;
    }

    public MainThreadBusDispatcher(String defaultIdentifier) {
        this.bus = new Bus(defaultIdentifier);
    }

    @Override
    public void dispatch(Event event) {
        // Delivery happens after this call returns, never inside it. An event dispatched by a
        // handler of this bus joins the bus's queue behind the event being delivered, so an event
        // derived from another (a technician's NICK becoming ConnectedEvent) keeps its place ahead
        // of the events posted meanwhile (the technician's first chat line); others are posted.
        if (bus.isDispatching()) {
            dispatchToBus(event);
        } else {
            postDispatch(event);
        }
    }

    /**
     * Post event with guaranteed main thread delivery.
     *
     * @param event event to dispatch.
     */
    private void postDispatch(final Object event) {
        handler.post(new Runnable() {
            public void run() {
                dispatchToBus(event);
            }
        });
    }

    private void dispatchToBus(Object event) {
        bus.post(event);
    }


    @Override
    public void add(Object listener) {
        // Posted like dispatches. Because the handler runs posts in order, an event dispatched
        // after add reaches the listener.
        postRegister(listener);
    }

    /**
     * The parameter shadows the handler field, hence this.handler.
     */
    private void postRegister(final Object handler) {
        this.handler.post(new Runnable() {
            public void run() {
                registerWithBus(handler);
            }
        });
    }

    private void registerWithBus(Object handler) {
        bus.register(handler);
    }

    @Override
    public void remove(Object listener) {
        // Queued behind earlier posts, so events dispatched before remove can still reach the
        // listener.
        postUnregister(listener);
    }

    private void postUnregister(final Object handler) {
        this.handler.post(new Runnable() {
            public void run() {
                unregisterFromBus(handler);
            }
        });
    }

    private void unregisterFromBus(Object handler) {
        bus.unregister(handler);
    }
}
