/*
 * Freeze message built anew on each call from fixed PacketWriter arguments.
 */
package com.mivilin.rescuesdk.internal;

public class MediaFreezeMessage implements BinaryPayload {

    @Override
    public byte[] toBytes() {
        return new PacketWriter(142, 0).toBytes();
    }
}
