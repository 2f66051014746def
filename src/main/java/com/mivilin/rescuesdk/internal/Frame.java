/*
 * Screen frame holding one int per pixel plus a rotation value, built from either an int array or
 * a little-endian byte array with four bytes per pixel. Both constructors throw
 * IllegalArgumentException for a dimension below 1, a null array, or an array too short for width
 * times height pixels. writeTo packs the first width*height pixels back into a little-endian byte
 * buffer. It reuses the given buffer only when its capacity matches exactly.
 */
package com.mivilin.rescuesdk.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Locale;

public class Frame {

    final static String DIMENSION_ERROR_FORMAT = "Invalid dimension: %dx%d.";

    final static String NULL_FRAME_MESSAGE = "Frame must not be null.";

    final static String FRAME_SIZE_ERROR_FORMAT = "Invalid frame size: %d bytes for dimension" +
            " %dx%d.";
    public final int width;

    public final int height;

    public final int[] pixels;

    public final int rotation;


    public Frame(int width, int height, int[] pixels, int rotation) {
        checkDimensions(width, height);
        checkFrame(width, height, pixels);

        this.width = width;
        this.height = height;
        this.pixels = pixels;
        this.rotation = rotation;
    }

    public Frame(int width, int height, byte[] frame, int rotation) {
        checkDimensions(width, height);
        checkFrame(width, height, frame);

        this.width = width;
        this.height = height;
        this.pixels = toPixels(width, height, frame);
        this.rotation = rotation;
    }


    private void checkDimensions(int width, int height) {
        if (width < 1 || height < 1) {
            String format = String.format(Locale.US, Frame.DIMENSION_ERROR_FORMAT, width, height);
            throw new IllegalArgumentException(format);
        }
    }

    private void checkFrame(int width, int height, int[] pixels) {
        if (pixels == null) {
            throw new IllegalArgumentException(NULL_FRAME_MESSAGE);
        }
        // The size is reported in bytes (four per int) so both checks share one message. For
        // example, 100 ints for a 10x20 frame give "Invalid frame size: 400 bytes for dimension
        // 10x20."
        if (pixels.length < (width * height)) {
            String format = String.format(Locale.US, FRAME_SIZE_ERROR_FORMAT, pixels.length * 4,
                    width, height);
            throw new IllegalArgumentException(format);
        }
    }

    private void checkFrame(int width, int height, byte[] frame) {
        if (frame == null) {
            throw new IllegalArgumentException(NULL_FRAME_MESSAGE);
        }
        // Needs four bytes per pixel, so a 2x2 frame needs at least 16 bytes.
        if (frame.length < width * height * 4) {
            String format = String.format(Locale.US, FRAME_SIZE_ERROR_FORMAT, frame.length, width,
                    height);
            throw new IllegalArgumentException(format);
        }
    }

    // Copies each row of pixels, skipping any padding at the row end
    private int[] toPixels(int width, int height, byte[] frame) {
        // The array is sized from the input, so padded rows leave unused zero entries at the end
        // of it.
        int[] pixels = new int[frame.length / 4];
        IntBuffer intBuffer = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN)
                .asIntBuffer();
        // Padding per row, in ints, expects the byte length to divide evenly into rows. For
        // example, 4 rows of 10 pixels in 176 bytes give 44 ints, 11 per row, so the padding is 1.
        int padding = frame.length / 4 / height - width;
        int offset = 0;
        for (int l = 0; l < height; l++) {
            // Reads one row of width ints into the packed array; the next line then skips that
            // row's padding ints.
            intBuffer.get(pixels, offset, width);
            ((Buffer) intBuffer).position(intBuffer.position() + padding);
            offset += width;
        }
        return pixels;
    }

    public ByteBuffer writeTo(@InternalApi ByteBuffer backend) {
        ByteBuffer bb = ensureBuffer(backend);
        ((Buffer) bb).position(0);
        // The position was reset to 0 just above, so pixels always start at byte 0. The int view
        // is taken after the order is set, so it writes little-endian.
        bb.order(ByteOrder.LITTLE_ENDIAN);
        IntBuffer ipbx = bb.asIntBuffer();
        ipbx.put(pixels, 0, width * height);
        return bb;
    }

    private ByteBuffer ensureBuffer(ByteBuffer backend) {
        // A buffer of any other capacity, larger or smaller, is replaced by a new direct buffer of
        // width*height*4 bytes, for example 64 bytes for a 4x4 frame.
        if(backend == null || backend.capacity() != byteSize()) {
            backend = ByteBuffer.allocateDirect(byteSize());
        }
        return backend;
    }

    private int byteSize() {
        return width * height * 4;
    }
}
