/*
 * Serializes an empty-bodied PACKET_136 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket136 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_136, 0);
        return writer.toBytes();
    }
}
