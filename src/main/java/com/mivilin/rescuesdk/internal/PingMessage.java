/*
 * Ping message that is written as a fixed PacketWriter packet and read back through its nested
 * Factory. The reading constructor ignores the reader, so a parsed ping holds no data taken from
 * the packet.
 */
package com.mivilin.rescuesdk.internal;

public class PingMessage implements BinaryPayload {

    private PingMessage(PacketReader reader) {
    }

    public PingMessage() {
    }

    @Override
    public byte[] toBytes() {
        return new PacketWriter(201, 0).toBytes();
    }

    public static class Factory implements PacketFactory {

        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        public PingMessage create(PacketReader reader) {
            return new PingMessage(reader);
        }
    }
}
