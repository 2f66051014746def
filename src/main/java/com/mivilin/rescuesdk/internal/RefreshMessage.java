/*
 * Refresh message built anew on each call from fixed PacketWriter arguments.
 */
package com.mivilin.rescuesdk.internal;

public class RefreshMessage implements BinaryPayload {

    @Override
    public byte[] toBytes() {
        return new PacketWriter(135, 0).toBytes();
    }

}
