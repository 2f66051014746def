/*
 * Packet sender bound to one fixed type id; it accepts incoming chunks and drops them unread.
 */
package com.mivilin.rescuesdk.internal;

public class DiscardChunkHandler extends AbstractPacketSender {

    private static final int TYPE_ID = 1347571527;

    public DiscardChunkHandler() {
        super(true, TYPE_ID);
    }

    @Override
    public void onData(byte[] data) {
        // Discarded
    }
}
