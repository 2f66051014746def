// Stand-in for the native screen packetizer (libpacketizer with libyuv: vendor binaries that can't
// be had): NativeScreenshotPacketizer's natives in Java. Each screenshot (RGBA bytes, 4 per pixel)
// is converted to the depth its call asks for, compared with the previous one at that depth, and
// the pixels inside the changed rectangle become the delta. The first screenshot after a reset, a
// size change or a depth change is all changed.
//
// Depths and delta layout (rows top..bottom-1, pixels left..right-1; right and bottom exclusive):
//   Mono   4 bpp: grey index (77R + 150G + 29B) >> 12, two pixels a byte, high nibble first, each
//                 row starting on a byte; palette entry i is grey i * 17.
//   Low    8 bpp: RGB 3-3-2 index (R >> 5) << 5 | (G >> 5) << 2 | B >> 6; palette entry i is
//                 R = (i >> 5) * 255 / 7, G = ((i >> 2) & 7) * 255 / 7, B = (i & 3) * 255 / 3.
//   Medium 16 bpp: RGB 5-6-5, little endian.
//   full  32 bpp: the screenshot's own R, G, B, A bytes.
package com.mivilin.shadows;

import android.graphics.Rect;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.mivilin.rescuesdk.internal.streaming.screenstreaming.NativeScreenshotPacketizer",
        isInAndroidSdk = false)
public class ShadowNativeScreenshotPacketizer {
    private int[] previous;
    private int width;
    private int height;
    private int bitsPerPixel;
    private boolean changed;
    private final Rect dirty = new Rect();
    private byte[] delta = new byte[0];
    private int deltaSize;

    @Implementation
    protected void nativeOnNewScreenshotMono(ByteBuffer screen, int width, int height, int rowStride, int rowOffset) {
        onScreenshot(screen, width, height, rowStride, rowOffset, 4);
    }

    @Implementation
    protected void nativeOnNewScreenshotLow(ByteBuffer screen, int width, int height, int rowStride, int rowOffset) {
        onScreenshot(screen, width, height, rowStride, rowOffset, 8);
    }

    @Implementation
    protected void nativeOnNewScreenshotMedium(ByteBuffer screen, int width, int height, int rowStride, int rowOffset) {
        onScreenshot(screen, width, height, rowStride, rowOffset, 16);
    }

    @Implementation
    protected void nativeOnNewScreenshot(ByteBuffer screen, int width, int height, int rowStride, int rowOffset) {
        onScreenshot(screen, width, height, rowStride, rowOffset, 32);
    }

    @Implementation
    protected boolean nativeIsScreenChanged() {
        return changed;
    }

    @Implementation
    protected int nativeGetDeltaSize() {
        return deltaSize;
    }

    @Implementation
    protected int nativeCopyDeltasIntoBuffer(ByteBuffer deltaBuffer, int strideKB, Rect dirtyRect) {
        deltaBuffer.position(0);
        deltaBuffer.put(delta, 0, deltaSize);
        dirtyRect.set(dirty);
        return deltaSize;
    }

    @Implementation
    protected void nativeDestroy() {
        previous = null;
        changed = false;
        deltaSize = 0;
        dirty.setEmpty();
    }

    private void onScreenshot(ByteBuffer screen, int width, int height, int rowStride, int rowOffset, int bitsPerPixel) {
        int[] current = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = rowOffset + y * rowStride;
            for (int x = 0; x < width; x++) {
                int p = row + x * 4;
                current[y * width + x] = convert(screen.get(p) & 0xff, screen.get(p + 1) & 0xff,
                        screen.get(p + 2) & 0xff, screen.get(p + 3) & 0xff, bitsPerPixel);
            }
        }
        if (previous == null || width != this.width || height != this.height || bitsPerPixel != this.bitsPerPixel) {
            dirty.set(0, 0, width, height);
        } else {
            findChange(current, width, height);
        }
        previous = current;
        this.width = width;
        this.height = height;
        this.bitsPerPixel = bitsPerPixel;
        changed = !dirty.isEmpty();
        deltaSize = changed ? writeDelta(current) : 0;
    }

    private static int convert(int r, int g, int b, int a, int bitsPerPixel) {
        switch (bitsPerPixel) {
            case 4:
                return (77 * r + 150 * g + 29 * b) >> 12;
            case 8:
                return (r >> 5) << 5 | (g >> 5) << 2 | b >> 6;
            case 16:
                return (r >> 3) << 11 | (g >> 2) << 5 | b >> 3;
            default:
                return r | g << 8 | b << 16 | a << 24;
        }
    }

    /**
     * Sets the dirty rectangle to the bounds of the pixels that differ, empty when none does.
     */
    private void findChange(int[] current, int width, int height) {
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (current[y * width + x] != previous[y * width + x]) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) {
            dirty.setEmpty();
        } else {
            dirty.set(left, top, right + 1, bottom + 1);
        }
    }

    private int writeDelta(int[] current) {
        int rowBytes = (dirty.width() * bitsPerPixel + 7) / 8;
        int size = rowBytes * dirty.height();
        if (delta.length < size) {
            delta = new byte[size];
        }
        int out = 0;
        for (int y = dirty.top; y < dirty.bottom; y++) {
            for (int x = dirty.left; x < dirty.right; x++) {
                int value = current[y * width + x];
                switch (bitsPerPixel) {
                    case 4:
                        int nibble = (x - dirty.left) & 1;
                        delta[out + (x - dirty.left) / 2] = (byte) (nibble == 0 ? value << 4 : delta[out + (x - dirty.left) / 2] | value);
                        break;
                    case 8:
                        delta[out + x - dirty.left] = (byte) value;
                        break;
                    default:
                        int bytes = bitsPerPixel / 8;
                        for (int i = 0; i < bytes; i++) {
                            delta[out + (x - dirty.left) * bytes + i] = (byte) (value >> (8 * i));
                        }
                }
            }
            out += rowBytes;
        }
        return size;
    }
}
