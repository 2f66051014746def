package com.mivilin.rescuesdk.internal;

import java.io.IOException;

public class GatewayReceiver extends Thread {

    private static final String NAME = "GatewayReceiver";

    private LineReadingInputStream reader;

    private MessageChannel listener;

    public GatewayReceiver(LineReadingInputStream reader, MessageChannel listener) {
        super(NAME);
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Each line becomes a GatewayMessage for the listener. The loop ends only when reading
            // throws, and then listener.close() runs.
            while (true) {
                String line = this.reader.readLine();
                this.listener.send(new GatewayMessage(line));
            }
        } catch (IOException ex) {
            // Reading failed: the connection is gone.
            this.listener.close();
        }
    }
}
