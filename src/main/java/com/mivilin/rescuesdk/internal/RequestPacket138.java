/*
 * Serializes an empty-bodied PACKET_138 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket138 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_138, 0);
        return writer.toBytes();
    }
}
