// Stand-in for the renamed WebRTC's VideoFrame (org.webrtc_lmi, not served): a frame is a buffer
// with a rotation and a capture time; only the members the SDK calls, plus what the stand-in
// capturer needs to build one.
package org.webrtc_lmi;

import java.nio.ByteBuffer;

public class VideoFrame {
    private final Buffer buffer;
    private final int rotation;
    private final long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    /**
     * Drops the frame's hold on its buffer.
     */
    public void release() {
        buffer.release();
    }

    public interface Buffer {
        int getWidth();

        int getHeight();

        /**
         * Returns the frame as I420 with its own hold on the planes: the caller releases it.
         */
        I420Buffer toI420();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }
}
