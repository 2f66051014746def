/*
 * Serializes an empty-bodied PACKET_137 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket137 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_137, 0);
        return writer.toBytes();
    }
}
