/*
 * Serializes an empty-bodied PACKET_140 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket140 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_140, 0);
        return writer.toBytes();
    }
}
