/*
 * Serializes an empty-bodied PACKET_139 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket139 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_139, 0);
        return writer.toBytes();
    }
}
