/*
 * Wraps another SocketFactory and applies the same TCP options to every socket it makes, whichever
 * of the four createSocket overloads is called: each delegates creation, then runs configureSocket
 * on the result before returning it.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class TunedSocketFactory extends DelegatingSocketFactory {

    private static final int SEND_BUFFER_SIZE = 100000;
    private static final int LINGER_SECONDS = 10;

    public TunedSocketFactory(SocketFactory socketFactory) {
        super(socketFactory);
    }

    @Override
    public Socket createSocket(String host, int port) throws UnknownHostException, IOException {
        Socket socket = delegate.createSocket(host, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int port) throws IOException {
        Socket socket = delegate.createSocket(inetAddress, port);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localAddress, localPort);
        configureSocket(socket);
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress inetAddress, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(inetAddress, port, localAddress, localPort);
        configureSocket(socket);
        return socket;
    }

    private void configureSocket(Socket socket) throws SocketException {
        // TCP_NODELAY off leaves Nagle's algorithm on, so small writes may be coalesced into fewer
        // packets.
        socket.setTcpNoDelay(false);
        socket.setKeepAlive(true);
        // With linger on, close waits up to ten seconds for unsent data before the connection is
        // reset.
        socket.setSoLinger(true, LINGER_SECONDS);
        // This size is a request; the operating system may round or cap it.
        socket.setSendBufferSize(SEND_BUFFER_SIZE);
    }

}
