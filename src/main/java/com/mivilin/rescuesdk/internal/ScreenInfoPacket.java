/*
 * Describes the framebuffer as width, height, current and previous color depth, a list of row
 * lengths and a list of width/height pairs, which it both sends and parses. The public
 * constructors fill in one row length equal to the depth and one size pair equal to the screen
 * size. The quality variant maps MONO, LOW and MED to 4, 8 and 16 bits and anything else to 32.
 * The factory parses the same layout that toBytes writes: six ints, then the row lengths, then the
 * pairs.
 */
package com.mivilin.rescuesdk.internal;

import java.util.Arrays;

/**
 * This packet describes the screen framebuffer: its dimensions in pixels and its color depth
 * (the number of bits used per pixel).
 */
public class ScreenInfoPacket implements BinaryPayload {
    private int width;
    private int height;
    private int colorDepth;
    private int prevColorDepth;
    private int[] rowLengths;
    /**
     * Holds flattened width/height pairs, so its length is twice the pair count written in the
     * header.
     */
    private int[] sizes;

    /**
     * Constructor for ScreenInfoPacket class.
     *
     * @param width      the new width
     * @param height     the new height
     * @param colorDepth the color depth
     */
    public ScreenInfoPacket(int width, int height, int colorDepth) {
        this.width = width;
        this.height = height;
        this.colorDepth = colorDepth;
        this.prevColorDepth = colorDepth;
        this.rowLengths = new int[]{colorDepth};
        this.sizes = new int[]{width, height};
    }

    /**
     * Constructor for ScreenInfoPacket class.
     *
     * @param width        the new width
     * @param height       the new height
     * @param qualityLevel the quality level
     */
    public ScreenInfoPacket(int width, int height, QualityLevel qualityLevel) {
        this.width = width;
        this.height = height;
        this.colorDepth = depthFor(qualityLevel);
        this.prevColorDepth = colorDepth;
        this.rowLengths = new int[]{prevColorDepth};
        this.sizes = new int[]{width, height};
    }

    private int depthFor(QualityLevel quality) {
        switch (quality) {
            case MONO:
                return 4;
            case LOW:
                return 8;
            case MED:
                return 16;
            default:
                return 32;
        }
    }

    /**
     * Fields are read in the order toBytes writes them; both counts come before either array.
     */
    private ScreenInfoPacket(PacketReader reader) {
        width = reader.readInt();
        height = reader.readInt();
        colorDepth = reader.readInt();
        prevColorDepth = reader.readInt();
        int rowLenSize = reader.readInt();
        int sizeSize = reader.readInt();

        // Ints left after the six header ints; 40 bytes give 10 - 6 = 4, enough for 2 row lengths
        // plus 1 pair but not for 2 pairs. Long arithmetic keeps 2 * sizeSize from overflowing,
        // and negative counts are rejected.
        long availableInts = reader.getDataLength() / 4L - 6;
        if (rowLenSize < 0 || sizeSize < 0 || rowLenSize + 2L * sizeSize > availableInts) {
            throw new IllegalArgumentException("Invalid screen info: rowLengths="
                    + rowLenSize + ", sizes=" + sizeSize);
        }

        rowLengths = new int[rowLenSize];
        for (int i = 0; i < rowLenSize; i++) {
            rowLengths[i] = reader.readInt();
        }

        sizes = new int[2 * sizeSize];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = reader.readInt();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorDepth() {
        return colorDepth;
    }

    public int getPrevColorDepth() {
        return prevColorDepth;
    }

    /**
     * Returns the backing array, so changes made through it alter equals, hashCode and toBytes.
     */
    public int[] getRowLengths() {
        return rowLengths;
    }

    public int[] getSizes() {
        return sizes;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal packets hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + colorDepth;
        result = prime * result + prevColorDepth;
        result = prime * result + Arrays.hashCode(rowLengths);
        result = prime * result + height;
        result = prime * result + Arrays.hashCode(sizes);
        result = prime * result + width;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        // Exact class comparison means a subclass instance is never equal to this class.
        if (getClass() != obj.getClass()) return false;
        ScreenInfoPacket other = (ScreenInfoPacket) obj;
        if (colorDepth != other.colorDepth) return false;
        if (prevColorDepth != other.prevColorDepth) return false;
        if (!Arrays.equals(rowLengths, other.rowLengths)) return false;
        if (height != other.height) return false;
        if (!Arrays.equals(sizes, other.sizes)) return false;
        if (width != other.width) return false;
        return true;
    }

    @Override
    public byte[] toBytes() {
        // Six header ints plus both arrays; one row length and one pair give 4 * (6 + 1 + 2) = 36
        // bytes.
        int dataLength = 4 * (6 + rowLengths.length + sizes.length);
        PacketWriter writer = new PacketWriter(PacketTypes.SCREEN_INFO_PACKET, dataLength);

        // The last header value is the pair count, not the array length, to match the parser
        // reading 2 * sizeSize ints.
        writer.putInts(
                width,
                height,
                colorDepth,
                prevColorDepth,
                rowLengths.length,
                sizes.length / 2);
        for (int i : rowLengths) {
            writer.putInt(i);
        }
        for (int i : sizes) {
            writer.putInt(i);
        }
        return writer.toBytes();
    }

    /**
     * A class to create ScreenInfo packets.
     */
    public static class ScreenInfoFactory implements PacketFactory {
        @Override
        public ParsedPacket read(PacketReader reader) {
            return create(reader);
        }

        /**
         * Creates a new ScreenInfo packet.
         *
         * @param reader Source.
         * @return The packet.
         */
        public ScreenInfoPacket create(PacketReader reader) {
            return new ScreenInfoPacket(reader);
        }
    }
}
