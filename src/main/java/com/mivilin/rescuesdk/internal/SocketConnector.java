package com.mivilin.rescuesdk.internal;

import java.io.IOException;

/**
 * SocketConnector is responsible for connecting to a remote host with the
 * specified address and port values.
 */
public interface SocketConnector {

    /**
     * Returns a connected socket; connection failures surface as IOException.
     */
    ConnectionSocket connect(String address, int port) throws IOException;

}
