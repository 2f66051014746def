package com.mivilin.rescuesdk.internal;

import java.io.IOException;

import javax.net.SocketFactory;

/**
 * Connects by creating sockets with the given socket factory.
 */
public class SocketConnectorImpl implements SocketConnector {

    private SocketFactory socketFactory;
    /**
     * Create the connector with the given factory
     */
    public SocketConnectorImpl(SocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    @Override
    public ConnectionSocket connect(String address, int port) throws IOException  {
        // The factory decides the socket type. Its IOException propagates unchanged.
        return new ConnectionSocketImpl(this.socketFactory.createSocket(address, port));
    }
}
