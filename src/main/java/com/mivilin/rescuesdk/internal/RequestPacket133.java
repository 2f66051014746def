/*
 * Serializes an empty-bodied PACKET_133 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket133 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_133, 0);
        return writer.toBytes();
    }
}
