package com.mivilin.rescuesdk.internal;

/**
 * A refresh request makes the packetizer send the whole screen again.
 */
public class ScreenPacketHandler implements ParsedPacketHandler {
    private final ScreenPacketizer packetizer;

    public ScreenPacketHandler(ScreenPacketizer packetizer) {
        this.packetizer = packetizer;
    }

    @Override
    public boolean handles(ParsedPacket packet) {
        if (packet instanceof RefreshMessage) {
            packetizer.refresh();
            return true;
        }
        return false;
    }
}
