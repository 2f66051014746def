/*
 * Converts between primitive integers and byte arrays in little-endian order, with the least
 * significant byte first in every method. The read methods assemble a value from the bytes at an
 * offset. The write methods store a value into an existing array at an offset, and the toBytes
 * methods return a new array. A write followed by the matching read at the same offset gives back
 * the original value. No method checks bounds, so an offset too close to the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.mivilin.rescuesdk.internal;

public class ByteUtils {
    // In the get methods position is the offset from the byte array bytes
    public static short readShort(byte[] bytes, int position) {
        // Masking each byte with 0xff stops sign extension, so {0x34, 0x12} gives 0x1234, and
        // {0xFF, 0xFF} gives -1 after the cast to short.
        return (short) (((bytes[position + 0] & 0xff) << 0) | ((bytes[position + 1] & 0xff) << 8));
    }

    public static int readUnsignedShort(byte[] bytes, int position) {
        // The short is widened with its sign and then masked to its low 16 bits, so -1 becomes
        // 65535.
        return readShort(bytes, position) & 0x0000ffff;
    }

    // In the get methods position is the offset from the byte array bytes
    public static int readInt(byte[] bytes, int position) {
        return  (bytes[position + 0] & 0xff) <<  0 |
                (bytes[position + 1] & 0xff) <<  8 |
                (bytes[position + 2] & 0xff) << 16 |
                (bytes[position + 3] & 0xff) << 24;
    }

    // In the get methods position is the offset from the byte array bytes
    public static long readLong(byte[] bytes, int position) {
        // The low int is masked with 0xffffffffL so its sign does not fill the upper 32 bits. Each
        // upper byte is widened to long before shifting, because shifting an int by 32 or more
        // wraps the shift distance.
        return  (readInt(bytes, position) & 0xffffffffL) |
                (((long) bytes[position + 4]) & 0xff) << 32 |
                (((long) bytes[position + 5]) & 0xff) << 40 |
                (((long) bytes[position + 6]) & 0xff) << 48 |
                (((long) bytes[position + 7]) & 0xff) << 56;
    }

    public static void writeShort(byte[] bytes, short src, int position) {
        bytes[position + 0] = (byte) ((src >>> 0) & 0xFF);
        bytes[position + 1] = (byte) ((src >>> 8) & 0xFF);
    }

    public static void writeInt(byte[] bytes, int src, int position) {
        bytes[position + 0] = (byte) ((src >>>  0) & 0xFF);
        bytes[position + 1] = (byte) ((src >>>  8) & 0xFF);
        bytes[position + 2] = (byte) ((src >>> 16) & 0xFF);
        bytes[position + 3] = (byte) ((src >>> 24) & 0xFF);
    }

    public static void writeInts(byte[] bytes, int position, int ... values) {
        for (int i = 0; i < values.length; i++) {
            // Values are laid out back to back, four bytes each, so writeInts(b, 8, x, y) writes x
            // at 8..11 and y at 12..15.
            writeInt(bytes, values[i], i * 4 + position);
        }
    }

    public static void writeLong(byte[] bytes, long src, int position) {
        bytes[position + 0] = (byte) ((src >>>  0) & 0xFF);
        bytes[position + 1] = (byte) ((src >>>  8) & 0xFF);
        bytes[position + 2] = (byte) ((src >>> 16) & 0xFF);
        bytes[position + 3] = (byte) ((src >>> 24) & 0xFF);
        bytes[position + 4] = (byte) ((src >>> 32) & 0xFF);
        bytes[position + 5] = (byte) ((src >>> 40) & 0xFF);
        bytes[position + 6] = (byte) ((src >>> 48) & 0xFF);
        bytes[position + 7] = (byte) ((src >>> 56) & 0xFF);
    }

    public static byte[] intToBytes(int src) {
        return new byte[] {
                (byte) ((src >>>  0) & 0xFF),
                (byte) ((src >>>  8) & 0xFF),
                (byte) ((src >>> 16) & 0xFF),
                (byte) ((src >>> 24) & 0xFF)
        };
    }

    public static byte[] shortToBytes(short src) {
        return new byte[] {
                (byte) ((src >>>  0) & 0xFF),
                (byte) ((src >>>  8) & 0xFF)
        };
    }

    public static byte[] longToBytes(long src) {
        return new byte[] {
                (byte) ((src >>>  0) & 0xFF),
                (byte) ((src >>>  8) & 0xFF),
                (byte) ((src >>> 16) & 0xFF),
                (byte) ((src >>> 24) & 0xFF),
                (byte) ((src >>> 32) & 0xFF),
                (byte) ((src >>> 40) & 0xFF),
                (byte) ((src >>> 48) & 0xFF),
                (byte) ((src >>> 56) & 0xFF)
        };
    }
}
