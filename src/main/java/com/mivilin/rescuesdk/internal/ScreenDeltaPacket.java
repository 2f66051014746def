package com.mivilin.rescuesdk.internal;

import java.util.Arrays;
import java.util.zip.Deflater;

/**
 * This is a system packet that has the id code of type 0x68H. It is used to serialize differences
 * between screen updates before (re-)sending them.
 */
public class ScreenDeltaPacket implements BinaryPayload {
    /**
     * Ten 4-byte ints, in the order written by toBytes.
     */
    private static final int HEADER_SIZE = 40;

    /** The id of the screen delta packet (= 0x68H) */
    private final int id = 0x68;
    /** The size of the packet = compressedSize + 40 */
    private final int size;
    /** The size of the compressed portion of the packet */
    private final int compressedSize;
    /** The size of the uncompressed packet */
    private final int uncompressedSize;
    /** The left of the image's offset. */
    private final int left;
    /** The top of the images offset. */
    private final int top;
    /** The width of the image. */
    private final int width;
    /** The height of the image. */
    private final int bottom;
    /** The type of link (= 1) */
    private final int linkType;
    /** The compression type (1 = Zip, 0 = uncompressed) */
    private final int compression;
    /** The delta data */
    private final byte[] data;

    /**
     * size is always compressedSize + 40, and linkType is always 1.
     */
    private ScreenDeltaPacket(
            byte[] data,
            int compressedSize, int uncompressedSize,
            int left, int width,
            int top, int bottom,
            int compression) {

        this.data = data;
        this.size = compressedSize + HEADER_SIZE;
        this.compressedSize = compressedSize;
        this.uncompressedSize = uncompressedSize;
        this.left = left;
        this.width = width;
        this.top = top;
        this.bottom = bottom;
        this.linkType = 1;
        this.compression = compression;
    }

    /**
     * Creates a new compressed ScreenDeltaPacket from uncompressed data.
     *
     * @param data An uncompressed array of data.
     * @param uncompressedLength The size of uncompressed data.
     * @param left Left.
     * @param right Right.
     * @param top Top.
     * @param bottom Bottom.
     * @return Packet.
     */
    public static ScreenDeltaPacket compress(byte[] data, int uncompressedLength,
                                             int left, int right, int top, int bottom) {
        // Level 3 with nowrap false, so the output carries a zlib header.
        Deflater compressor = new Deflater(3, false);
        compressor.setInput(data, 0, uncompressedLength);
        compressor.finish();
        // compressedSize counts the bytes deflated into a buffer that starts at twice the input
        // length and grows until the stream is finished.
        byte[] output = new byte[data.length * 2];
        int compressedSize = compressor.deflate(output);
        while (!compressor.finished()) {
            output = Arrays.copyOf(output, output.length * 2 + 1);
            compressedSize += compressor.deflate(output, compressedSize, output.length - compressedSize);
        }
        compressor.end();
        // Width and height come from edges; for example, left 10 and right 110 give width 100. The
        // bottom slot receives bottom - top.
        return new ScreenDeltaPacket(output, compressedSize, uncompressedLength,
                left, right - left, top, bottom - top, 1);
    }

    /**
     * Creates a new uncompressed ScreenDeltaPacket.
     *
     * @param data Data.
     * @param length Length of data.
     * @param left Left.
     * @param right Right.
     * @param top Top.
     * @param bottom Bottom.
     * @return Packet.
     */
    public static ScreenDeltaPacket createUncompressed(byte[] data,
                                                       int length,
                                                       int left, int right,
                                                       int top, int bottom) {
        // No compression: both size fields equal length, and compression is 0.
        return new ScreenDeltaPacket(data, length, length,
                left, right - left, top, bottom - top, 0);
    }

    /**
     * Converts the given byte array into a ScreenDelta packet object.
     *
     * @param bytes The byte array that contains the formatted packet information.
     * @return A new ScreenDelta packet object filled with the data found in the byte array or null.
     */
    public static ScreenDeltaPacket parse(byte[] bytes) {
        // Header fields are read before validation. Bytes 4 to 7, the total size, are skipped and
        // recomputed from compressedSize.
        int packetId = ByteUtils.readInt(bytes, 0);                   // bytes 0 -  3
        ByteUtils.readInt(bytes, 4);                                  // bytes 4 -  7
        int compressedSize = ByteUtils.readInt(bytes, 8);             // bytes 8 - 11
        int uncompressedSize = ByteUtils.readInt(bytes, 12);          // bytes 12 -15
        int left = ByteUtils.readInt(bytes, 16);                      // bytes 16 -19
        int top = ByteUtils.readInt(bytes, 20);                       // bytes 20 -23
        int width = ByteUtils.readInt(bytes, 24);                     // bytes 24 -27
        int bottom = ByteUtils.readInt(bytes, 28);                    // bytes 28 -31
        int linkType = ByteUtils.readInt(bytes, 32);                  // bytes 32 -35
        int compression = ByteUtils.readInt(bytes, 36);               // bytes 36 -39

        // A wrong packet id or link type yields null rather than an exception.
        if (packetId != 0x68) return null;
        if (linkType != 1) return null;

        // The body is everything after the 40-byte header.
        return new ScreenDeltaPacket(Arrays.copyOfRange(bytes, HEADER_SIZE, bytes.length),
                compressedSize, uncompressedSize,
                left, width, top, bottom,
                compression);
    }

    /**
     * Method to convert this screen packet object to a byte array.
     *
     * @return A formatted byte array of the data held in this packet.
     */
    public byte[] toBytes() {
        // Only compressedSize bytes of data are written, which trims the oversized buffer from
        // compress.
        byte[] bytes = new byte[HEADER_SIZE + compressedSize];

        // Field order here is left, top, width, bottom, as parse reads it; the constructor takes
        // left, width, top, bottom.
        ByteUtils.writeInts(bytes, 0, id, size, compressedSize, uncompressedSize,
                left, top, width, bottom, linkType, compression);

        System.arraycopy(data, 0, bytes, HEADER_SIZE, compressedSize);

        return bytes;
    }

    @Override
    public String toString() {
        return "ScreenDeltaPacket{" +
                "delta=" + Arrays.toString(data) +
                ", id=" + id +
                ", size=" + size +
                ", compressedSize=" + compressedSize +
                ", uncompressedSize=" + uncompressedSize +
                ", left=" + left +
                ", top=" + top +
                ", width=" + width +
                ", bottom=" + bottom +
                ", linkType=" + linkType +
                ", compression=" + compression +
                '}';
    }
}
