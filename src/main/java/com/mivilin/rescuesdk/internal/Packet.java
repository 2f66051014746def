/*
 * Splits a byte array into chunks of at most 5840 bytes for one channel; each Packet is a view of
 * an offset and a length into the shared array, not a copy.
 */
package com.mivilin.rescuesdk.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Packet {
    public static final int MAX_CHUNK_SIZE = 5840;

    private final int channelId;
    private final byte[] data;
    private final int offset;
    private final int length;

    public static List<Packet> split(int id, byte[] data) {
        final List<Packet> result = new ArrayList<Packet>();

        // left is reset at the top of each pass, and the step adds the chunk just made: 12000
        // bytes give chunks at 0 (5840), 5840 (5840) and 11680 (320), and an empty array gives an
        // empty list.
        for(int offset = 0, left = data.length; offset < data.length; offset += left) {
            left = data.length - offset;
            if (left > MAX_CHUNK_SIZE)
                left = MAX_CHUNK_SIZE;

            result.add(new Packet(id, data, offset, left));
        }
        return result;
    }

    protected Packet(int channelId, byte[] data, int offset, int length) {
        this.channelId = channelId;
        this.data = data;
        this.offset = offset;
        this.length = length;
    }

    /**
     * Hashes and compares the whole backing array, not just this packet's slice, together with the
     * length, channel and offset.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + getBytes();
        result = prime * result + getChannelId();
        result = prime * result + Arrays.hashCode(getData());
        result = prime * result + getOffset();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Packet other = (Packet) obj;
        if (getBytes() != other.getBytes())
            return false;
        if (getChannelId() != other.getChannelId())
            return false;
        if (!Arrays.equals(getData(), other.getData()))
            return false;
        if (getOffset() != other.getOffset())
            return false;
        return true;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("VPacket[ bytes=").append(getBytes());
        builder.append(", channelId=").append(getChannelId());
        builder.append(", offset=").append(getOffset());
        builder.append(", data=");

        // Prints at most the first 20 bytes of the slice, as signed decimal numbers.
        for(int i = 0; i < getBytes() && i < 20; i++) {
            builder.append(getData()[getOffset() + i]);
            builder.append(" ");
        }

        builder.append("]");
        return builder.toString();
    }

    public int getChannelId() {
        return channelId;
    }

    public byte[] getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public int getBytes() {
        return length;
    }


}
