/*
 * Parses an empty-bodied packet: the factory wraps the reader in a HeartbeatPacket, whose
 * constructor reads nothing from it.
 */
package com.mivilin.rescuesdk.internal;

/**
 * A packet with an empty body.
 */
public class HeartbeatPacket implements ParsedPacket {

    private HeartbeatPacket(PacketReader packetReader) {

    }

    public static class HeartbeatFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        public HeartbeatPacket create(PacketReader reader) {
            return new HeartbeatPacket(reader);
        }
    }
}
