/*
 * Serializes an empty-bodied PACKET_144 packet; the writer's data length is 0.
 */
package com.mivilin.rescuesdk.internal;

public class RequestPacket144 implements BinaryPayload {
    @Override
    public byte[] toBytes() {
        PacketWriter writer = new PacketWriter(PacketTypes.PACKET_144, 0);
        return writer.toBytes();
    }
}
