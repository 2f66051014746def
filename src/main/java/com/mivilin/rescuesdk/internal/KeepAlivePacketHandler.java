/*
 * Writes a prebuilt 8-byte packet of type 5, with no payload, through the wrapped handler on every
 * heartbeat tick; the bytes are built once and reused.
 */
package com.mivilin.rescuesdk.internal;

public class KeepAlivePacketHandler implements HeartbeatListener {
    private static final int ACK_TYPE = 5;
    private PacketHandler handler;
    private final byte[] ackBytes;

    public KeepAlivePacketHandler(PacketHandler handler) {
        this.handler = handler;
        this.ackBytes = new PacketWriter(ACK_TYPE, 0).toBytes();
    }

    @Override
    public void onTick() {
        handler.write(ackBytes);
    }
}
