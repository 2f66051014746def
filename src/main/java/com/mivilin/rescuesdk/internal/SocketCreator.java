package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;

/**
 * Creates a connected socket to the given host and port.
 */
public interface SocketCreator {

    /**
     * Implementations return a socket already connected to host and port.
     */
    Socket createSocket(String host, int port, SocketAddress address) throws IOException;

}
