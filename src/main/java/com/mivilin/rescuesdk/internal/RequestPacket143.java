/*
 * Serializes an empty-bodied PACKET_143 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket143 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_143, 0);
        return writer.toBytes();
    }
}
