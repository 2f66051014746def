/*
 * Line-based control link to one gateway: open with logon, send text messages, read lines, and
 * switch to another gateway endpoint.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public interface GatewaySocket {

    LineReadingInputStream getReader();

    OutputStreamWriter getWriter();

    String getGatewayAddress();

    void rotateGateway();

    void close();

    boolean isClosed();

    void open() throws GatewayConnectException;

    void sendMessage(String message) throws IOException;

}
