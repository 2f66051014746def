package com.mivilin.rescuesdk.internal;

import java.io.UnsupportedEncodingException;

public class ResponseSender {

    private final PacketHandler packetHandler;

    public ResponseSender(PacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    public void send(ProtocolMessage message) {
        String serialized = message.serialize();
        try {
            // UTF-8 is a charset every JVM must support, so the exception branch cannot be reached
            // in practice.
            packetHandler.write(serialized.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
   }

}
