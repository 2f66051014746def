/*
 * Serializes an empty-bodied PACKET_134 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket134 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_134, 0);
        return writer.toBytes();
    }
}
