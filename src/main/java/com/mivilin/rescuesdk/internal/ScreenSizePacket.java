/*
 * Serializes a width and height as a SCREEN_SIZE_PACKET, with value equality on both fields.
 */
package com.mivilin.rescuesdk.internal;

/**
 * This packet refers to the size of the target screen.
 */
public class ScreenSizePacket implements BinaryPayload {
    private int width;
    private int height;

    public ScreenSizePacket(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public byte[] toBytes() {
        // Data length 8 covers the two ints written next.
        PacketWriter writer = new PacketWriter(PacketTypes.SCREEN_SIZE_PACKET, 8);
        writer.putInts(width, height);
        return writer.toBytes();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScreenSizePacket)) return false;

        ScreenSizePacket that = (ScreenSizePacket) o;

        if (width != that.width) return false;
        return height == that.height;

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal packets share a hash.
        int result = width;
        result = 31 * result + height;
        return result;
    }
}
