package com.mivilin.rescuesdk.internal;

/**
 * General interface to create packet classes by reading packet reader.
 */
public interface PacketFactory {
    /**
     * Read packet reader and send a new parsed packet.
     *
     * @param reader Packet source.
     * @return Parsed packet.
     */
    ParsedPacket read(PacketReader reader);
}
