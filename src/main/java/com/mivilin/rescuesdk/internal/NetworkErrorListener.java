/*
 * Subscribes to internal ErrorEvents and republishes each as a NetworkErrorEvent carrying the
 * session and the error, on the same dispatcher. ConnectableSession subscribes it, so a failed
 * gateway connect reaches the API-level event.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.session.Session;
import com.mivilin.rescuesdk.api.session.event.NetworkErrorEvent;

final class NetworkErrorListener {
    private final Session session;
    private final EventDispatcher eventDispatcher;

    public NetworkErrorListener(Session session, EventDispatcher eventDispatcher) {
        this.session = session;
        this.eventDispatcher = eventDispatcher;
    }

    @Subscribe
    public void onError(ErrorEvent event) {
        eventDispatcher.dispatch(new NetworkErrorEvent(session, event.getError()));
    }
}
