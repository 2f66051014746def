/*
 * Unfreeze message built anew on each call from fixed PacketWriter arguments.
 */
package com.mivilin.rescuesdk.internal;

public class MediaUnfreezeMessage implements BinaryPayload {

    @Override
    public byte[] toBytes() {
        return new PacketWriter(141, 0).toBytes();
    }
}
