/*
 * Decorates a SocketConnector so each connection it opens is wrapped in a CountingSocket and
 * handed to the TrafficAggregator's addChild before being returned to the caller.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.UnknownHostException;

public class TrackingSocketFactory implements SocketConnector {

    private final SocketConnector delegate;
    private TrafficAggregator tracker;

    public TrackingSocketFactory(SocketConnector socketFactory, TrafficAggregator tracker) {
        delegate = socketFactory;
        this.tracker = tracker;
    }

    @Override
    public ConnectionSocket connect(String hostname, int port) throws IOException, UnknownHostException {

        CountingSocket socket = new CountingSocket(delegate.connect(hostname, port));
        tracker.addChild(socket);
        return socket;
    }

}
