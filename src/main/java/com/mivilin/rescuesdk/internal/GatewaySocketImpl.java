/*
 * Wraps one gateway control socket as a line reader and a text writer. open gets a socket from the
 * current endpoint, builds the reader and writer and runs logon, and marks the link open only once
 * logon returns; any failure before that point closes the raw socket. rotateGateway replaces the
 * endpoint so that a later open may reach a different gateway.
 */
package com.mivilin.rescuesdk.internal;

import java.io.IOException;
import java.io.OutputStreamWriter;

public class GatewaySocketImpl implements GatewaySocket {

    private ConnectionSocket socket;

    private LineReadingInputStream reader;

    private OutputStreamWriter writer;

    /**
     * Starts true and turns false only after a successful logon, so a socket that was never
     * opened, or failed to open, counts as closed.
     */
    private volatile boolean isClosed = true;

    private Factory<GatewayEndpoint> endpointFactory;

    private GatewayEndpoint endpoint;

    private GatewayLogonHandler registry;


    public GatewaySocketImpl(Factory<GatewayEndpoint> endpointFactory, GatewayLogonHandler registry) {
        this.endpointFactory = endpointFactory;
        this.endpoint = endpointFactory.newInstance();
        this.registry = registry;
    }

    @Override
    public void open() throws GatewayConnectException {
        this.socket = this.endpoint.openSocket();

        boolean loggedOn = false;
        try {
            this.reader = new LineReadingInputStream(this.socket.getInputStream());
            this.writer = new OutputStreamWriter(this.socket.getOutputStream());
            // reader and writer are set before logon so that they are in place when the handler
            // receives this socket.
            registry.logon(this);
            isClosed = false;
            loggedOn = true;
        } catch (IOException e) {
            throw new GatewayConnectException();
        } finally {
            // Covers both the IOException path and any unchecked exception from logon; that
            // exception still propagates after the socket is released.
            if (!loggedOn) {
                releaseAfterFailedOpen();
            }
        }

    }

    private void releaseAfterFailedOpen() {
        // Closing the socket also closes the streams that reader and writer wrap.
        try {
            this.socket.close();
        } catch (IOException e) {
        }
    }

    @Override
    public LineReadingInputStream getReader() {
        return reader;
    }

    @Override
    public OutputStreamWriter getWriter() {
        return writer;
    }

    @Override
    public void close() {

        // Each close has its own try so that a failure on one still lets the others run; a second
        // close() call closes nothing.
        if (!isClosed) {
            try {
                this.writer.close();
            } catch (IOException e) {
                // Ignore
            }

            try {
                this.reader.close();
            } catch (IOException e) {
            }

            try {
                this.socket.close();
            } catch (IOException e) {
            }
        }

        this.isClosed = true;
    }

    @Override
    public void sendMessage(String message) throws IOException {
        writer.write(message);
        writer.flush();
    }

    @Override
    public String getGatewayAddress() {
        return this.endpoint.getAddress();
    }

    @Override
    public void rotateGateway() {
        this.endpoint = this.endpointFactory.newInstance();
    }

    @Override
    public boolean isClosed() {
        return this.isClosed;
    }
}
