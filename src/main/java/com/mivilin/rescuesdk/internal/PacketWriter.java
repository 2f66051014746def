/*
 * Allocates a packet buffer of exact size, writes a header of type and total length, then lets
 * callers append ints and byte ranges. toBytes returns the buffer only once it is filled exactly.
 */
package com.mivilin.rescuesdk.internal;

/**
 * Builds the bytes of a packet: a type and length header followed by the payload.
 */
public class PacketWriter {

    private final int capacity;
    private final byte buffer[];

    private int index;

    public PacketWriter(int packetType, int length) {
        // payload plus the 8-byte header (type and length)
        this.capacity = (length + 8);
        this.buffer = new byte[capacity];
        putInt(packetType);
        // The length field stores the total including the header, so a 12-byte payload writes 20.
        putInt(capacity);
    }

    public PacketWriter putInts(int... ints) {
        for (int integer : ints) {
            putInt(integer);
        }
        return this;
    }

    public PacketWriter putInt(int value) {
        ensureRemaining(4);
        ByteUtils.writeInt(buffer, value, index);
        index += 4;
        return this;
    }

    public PacketWriter putBytes(byte[] bytes) {
        return putBytesRange(bytes, 0, bytes.length);
    }

    public PacketWriter putBytesRange(byte[] bytes, int offset, int length) {
        ensureRemaining(length);
        System.arraycopy(bytes, offset, buffer, index, length);
        index += length;
        return this;
    }

    private void ensureRemaining(int missingSpace) {
        // Overflow throws before anything is copied, so a failed put leaves index unchanged.
        if (index + missingSpace > buffer.length) {
            throw new IndexOutOfBoundsException();
        }
    }

    public byte[] toBytes() {
        // A partly filled buffer throws instead of returning trailing zeros; the array returned is
        // the internal one itself.
        if (index == buffer.length) {
            return buffer;
        } else {
            throw new RuntimeException();
        }
    }
}
