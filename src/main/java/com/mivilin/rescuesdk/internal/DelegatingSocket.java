/*
 * ConnectionSocket that forwards each of its methods unchanged to a wrapped socket. A subclass
 * overrides only what it changes and inherits the rest.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Delegating sockets can be used to write sockets which inherit other sockets.
 * This makes easier to implement wrapper sockets.
 */
public class DelegatingSocket implements ConnectionSocket {

    /**
     * Protected so subclasses can reach the wrapped socket directly. All connection state lives in
     * this object, not in the wrapper.
     */
    protected final ConnectionSocket wrapped;

    public DelegatingSocket(ConnectionSocket wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return wrapped.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return wrapped.getOutputStream();
    }

    @Override
    public boolean isConnected() {
        return wrapped.isConnected();
    }

    @Override
    public boolean isClosed() {
        return wrapped.isClosed();
    }

    @Override
    public void close() throws IOException {
        wrapped.close();
    }

    @Override
    public void setName(String name) {
        wrapped.setName(name);
    }

}
