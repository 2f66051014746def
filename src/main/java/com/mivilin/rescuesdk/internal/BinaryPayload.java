package com.mivilin.rescuesdk.internal;

/**
 * A binary packet payload, sent as the bytes it writes.
 */
public interface BinaryPayload extends ParsedPacket {

    byte[] toBytes();
}
