/*
 * Serializes each payload and passes the bytes straight to the packet handler, with no step after
 * the write.
 */
package com.mivilin.rescuesdk.internal;

public class DirectMessageSender implements MessageSender {

    private final PacketHandler sink;

    public DirectMessageSender(PacketHandler sink) {
        this.sink = sink;
    }

    @Override
    public void send(BinaryPayload message) {
        byte[] bytes = message.toBytes();
        sink.write(bytes);
    }
}
