package com.mivilin.rescuesdk.internal;

/**
 * The palettes of the indexed frame buffer formats; each entry is 4 bytes: R, G, B, 0. They match
 * the packetizer's quantisation: format 1 is 16 greys (entry i is grey i * 17), format 2 is 256
 * greys, format 3 is RGB 3-3-2 (index R << 5 | G << 2 | B).
 */
public final class ImageAssets {

    private ImageAssets() {
    }

    public static byte[] getFormat1Palette() {
        byte[] palette = new byte[16 * 4];
        for (int i = 0; i < 16; i++) {
            put(palette, i, i * 17, i * 17, i * 17);
        }
        return palette;
    }

    public static byte[] getFormat2Palette() {
        byte[] palette = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            put(palette, i, i, i, i);
        }
        return palette;
    }

    public static byte[] getFormat3Palette() {
        byte[] palette = new byte[256 * 4];
        for (int i = 0; i < 256; i++) {
            put(palette, i, (i >> 5) * 255 / 7, ((i >> 2) & 7) * 255 / 7, (i & 3) * 255 / 3);
        }
        return palette;
    }

    private static void put(byte[] palette, int index, int r, int g, int b) {
        palette[index * 4] = (byte) r;
        palette[index * 4 + 1] = (byte) g;
        palette[index * 4 + 2] = (byte) b;
    }
}
