/*
 * Serializes a screen data packet whose body is a 40-byte image header giving width, height and
 * bits per pixel, followed by a color palette for the palettized formats. The constructors fix the
 * size and format, reject a non-positive size or an unknown format, and work out bits per pixel
 * once. toBytes builds the header with buildHeader and LZF-compresses it when requested. It then
 * writes it through a PacketWriter behind three ints: the sent length, the original length and a
 * compression flag.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Arrays;
import java.util.Locale;

/**
 * Size of FrameBuffer's header is 40 bytes, followed by the color palette (if any).
 */
public class FrameBufferPacket implements BinaryPayload {

    static final String UNKNOWN_FORMAT_FORMAT = "Unknown RC format: %d";
    static final String INVALID_SIZE_FORMAT = "Invalid screen size: width=%d, height=%d.";

    /**
     * The header takes 0x28 = 40 bytes and the offsets below place fields inside it; bytes between
     * them, such as 0x10 to 0x13 and 0x18 to 0x1F, are never written and stay zero.
     */
    private static final int HEADER_SIZE = 0x28;
    private static final int OFFSET_HEADER_SIZE = 0x00;
    private static final int OFFSET_WIDTH = 0x04;
    private static final int OFFSET_HEIGHT = 0x08;
    private static final int OFFSET_FORMAT = 0x0C;
    private static final int OFFSET_BITS_PER_PIXEL = 0x0E;
    private static final int OFFSET_DATA_SIZE = 0x14;
    private static final int OFFSET_IMAGE_COUNT = 0x20;
    private static final int OFFSET_IMAGE_COUNT_COPY = 0x24;

    private final int width;
    private final int height;
    private final int format;
    private final boolean compressed;
    private final int bitsPerPixel;

    public FrameBufferPacket(int width, int height, QualityLevel quality, boolean isCompressed) {
        // A quality maps to a format through formatFor; an unmatched quality yields 0, which
        // bitsPerPixelFor then rejects with IllegalArgumentException.
        this(width, height, formatFor(quality), isCompressed);
    }

    private static int formatFor(QualityLevel quality) {
        switch (quality) {
            case MONO:
                return PacketTypes.FORMAT_1;
            case LOW:
                return PacketTypes.FORMAT_3;
            case MED:
                return PacketTypes.FORMAT_4;
            case HIGH:
                return PacketTypes.FORMAT_6;
            default:
                return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFormat() {
        return format;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public FrameBufferPacket(int width, int height, int format, boolean isCompressed) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.compressed = isCompressed;
        validateSize();
        this.bitsPerPixel = bitsPerPixelFor(format);
    }

    private void validateSize() {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException(
                    String.format(Locale.US, INVALID_SIZE_FORMAT, width, height));
        }
    }

    /**
     * FORMAT_3_ALT has the same value as FORMAT_3, so LOW quality gets 8 bits per pixel; the full
     * map is 1 to 4, 2 and 3 to 8, 4 to 16, 5 to 24 and 6 to 32 bits.
     */
    public static int bitsPerPixelFor(int format) {
        switch (format) {
            case PacketTypes.FORMAT_2:
            case PacketTypes.FORMAT_3_ALT:
                return 8;
            case PacketTypes.FORMAT_5:
                return 24;
            case PacketTypes.FORMAT_1:
                return 4;
            case PacketTypes.FORMAT_6:
                return 32;
            case PacketTypes.FORMAT_4:
                return 16;
            default:
                throw new IllegalArgumentException(String.format(Locale.US, UNKNOWN_FORMAT_FORMAT, format));
        }
    }

    @Override
    public byte[] toBytes() {
        byte[] dataBytes = buildHeader();
        PacketWriter writer;
        if (compressed) {
            byte[] compressedDataBytes = compressData(dataBytes);
            // The 12 added to the writer length covers the three ints put ahead of the body; the
            // flag is 1 here and 0 in the raw branch.
            writer = new PacketWriter(PacketTypes.SCREEN_DATA_PACKET, (compressedDataBytes.length + 12));
            writer.putInts(compressedDataBytes.length, dataBytes.length, 1);
            writer.putBytes(compressedDataBytes);
        } else {
            writer = new PacketWriter(PacketTypes.SCREEN_DATA_PACKET, (dataBytes.length + 12));
            writer.putInts(dataBytes.length, dataBytes.length, 0);
            writer.putBytes(dataBytes);
        }

        return writer.toBytes();
    }

    /**
     * Only formats 1, 2 and 3 carry a palette; null means the header is sent without one.
     */
    private byte[] loadImageData(int format) {
        switch (format) {
            case PacketTypes.FORMAT_2:
                return ImageAssets.getFormat2Palette();
            case PacketTypes.FORMAT_3:
                return ImageAssets.getFormat3Palette();
            case PacketTypes.FORMAT_1:
                return ImageAssets.getFormat1Palette();
            case PacketTypes.FORMAT_4:
            case PacketTypes.FORMAT_5:
            case PacketTypes.FORMAT_6:
            default:
                return null;
        }
    }

    private byte[] buildHeader() {
        byte[] imageData = loadImageData(format);
        int imagesLength = imageData != null ? imageData.length : 0;
        // Each palette entry takes 4 bytes, so a 64-byte palette gives 16 entries.
        int imageCount = imagesLength / 4;

        byte[] data = new byte[HEADER_SIZE + imagesLength];

        ByteUtils.writeInt(data, HEADER_SIZE, OFFSET_HEADER_SIZE);
        ByteUtils.writeInt(data, width, OFFSET_WIDTH);
        ByteUtils.writeInt(data, height, OFFSET_HEIGHT);
        ByteUtils.writeShort(data, (short) 1, OFFSET_FORMAT);
        ByteUtils.writeShort(data, (short) bitsPerPixel, OFFSET_BITS_PER_PIXEL);
        // Image size in bytes; for example 100 by 50 pixels at 4 bits gives 5000 * 4 / 8 = 2500.
        ByteUtils.writeInt(data, (width * height) * bitsPerPixel / 8, OFFSET_DATA_SIZE);

        // Write color palette (if exists)
        ByteUtils.writeInt(data, imageCount, OFFSET_IMAGE_COUNT);
        ByteUtils.writeInt(data, imageCount, OFFSET_IMAGE_COUNT_COPY);

        if (imageData != null) {
            System.arraycopy(imageData, 0, data, HEADER_SIZE, imagesLength);
        }
        return data;
    }

    private byte[] compressData(byte[] data) {
        // The output buffer is twice the input size, and the length returned by LzfCodec.compress
        // trims it to the bytes actually produced.
        byte[] buffer = new byte[data.length * 2];
        int compressedDataSizeBytes = LzfCodec.compress(data, data.length, buffer, buffer.length);
        return Arrays.copyOf(buffer, compressedDataSizeBytes);
    }
}
