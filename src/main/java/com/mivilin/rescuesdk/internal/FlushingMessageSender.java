/*
 * Writes each serialized payload to the packet handler and then calls release on the gate, so
 * every release follows the write of its message.
 */
package com.mivilin.rescuesdk.internal;

public class FlushingMessageSender implements MessageSender {

    private final PacketHandler sink;

    private final ReleaseGate pauseController;

    public FlushingMessageSender(PacketHandler sink, ReleaseGate pauseController) {
        this.sink = sink;
        this.pauseController = pauseController;
    }

    @Override
    public void send(BinaryPayload message) {
        byte[] bytes = message.toBytes();
        sink.write(bytes);
        pauseController.release();
    }
}
