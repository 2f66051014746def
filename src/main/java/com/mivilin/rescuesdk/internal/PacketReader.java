/*
 * Parses an 8-byte header holding the type and total length at a given offset. It then reads
 * payload fields in order, using a cursor that is bounds-checked against the payload length.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.charset.Charset;

/**
 * Reads the header and the payload fields of a packet.
 */
public class PacketReader {

    private final byte[] buffer;
    private final int offset;
    private final int type;
    private final int dataLength;

    private int index;

    public PacketReader(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.type = ByteUtils.readInt(buffer, offset);
        // The header's length field includes the header itself, so a stored 20 gives a payload of
        // 12 bytes.
        this.dataLength = ByteUtils.readInt(buffer, offset + 4) - 8;
        // From here on, offset points at the first payload byte and index counts from it.
        this.offset = offset + 8;
    }

    /**
     * @return packet type.
     */
    public int getType() {
        return type;
    }

    /**
     * @return length of all bytes
     */
    public int getTotalLength() {
        return dataLength + 8;
    }

    /**
     * @return length of payload bytes (without the 8-byte header).
     */
    public int getDataLength() {
        return dataLength;
    }

    public int readInt() {
        ensureAvailable(4);
        final int value = ByteUtils.readInt(buffer, offset + index);
        index += 4;
        return value;
    }

    public String readString(int length) {
        ensureAvailable(length);
        final String string = new String(buffer, offset + index, length, Charset.forName("UTF-8"));
        index += length;
        return string;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    private void ensureAvailable(int missingSpace) {
        // A read past the payload throws even when the backing array is longer, and it leaves the
        // cursor unchanged.
        if (index + missingSpace > dataLength) {
            throw new IndexOutOfBoundsException();
        }
    }
}
