/*
 * Minimal socket abstraction with input and output streams, close, state checks and a name label,
 * as used for the gateway control socket.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ConnectionSocket {
    InputStream getInputStream() throws IOException;
    OutputStream getOutputStream() throws IOException;
    void close() throws IOException;
    boolean isClosed();
    boolean isConnected();
    void setName(String name);
}
