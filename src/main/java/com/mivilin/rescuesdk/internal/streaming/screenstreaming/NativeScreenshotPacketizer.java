/*
 * Turns captured screen frames into screen-streaming packets, with change detection and delta
 * extraction done in native libraries loaded when the class initialises. captureScreen grabs a
 * Frame at the current quality, copies it into a reused buffer, hands it to the native routine for
 * that quality and returns whether native code saw a change. packetize then sends a screen-info
 * packet and an initial frame-buffer packet after each reset, and on every call copies the native
 * delta and dirty rectangle out and sends them as a compressed delta packet. A size change, a
 * quality change or refresh clears the initialized flag and destroys native state, so the next
 * packetize resends the initial packets.
 */
package com.mivilin.rescuesdk.internal.streaming.screenstreaming;

import android.graphics.Rect;

import com.mivilin.rescuesdk.internal.ExternalLoggerFactory;
import com.mivilin.rescuesdk.internal.Frame;
import com.mivilin.rescuesdk.internal.MessageSender;
import com.mivilin.rescuesdk.internal.QualityLevel;
import com.mivilin.rescuesdk.internal.ScreenCapturer;
import com.mivilin.rescuesdk.internal.ScreenDeltaPacket;
import com.mivilin.rescuesdk.internal.ScreenInfoPacket;
import com.mivilin.rescuesdk.internal.FrameBufferPacket;
import com.mivilin.rescuesdk.internal.ScreenPacketizer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.slf4j.Logger;

public class NativeScreenshotPacketizer implements ScreenPacketizer {
    private QualityLevel quality = QualityLevel.DEFAULT();
    /**
     * False means the next packetize must send the screen-info and initial frame-buffer packets
     * before any delta.
     */
    private boolean initialized;
    private ByteBuffer screenBuffer, deltaBuffer;
    /**
     * deltaBuffer is direct so native code can write into it, and deltaBytes is its heap copy for
     * compression; ensureBufferCapacity always allocates both together at the same size.
     */
    private byte[] deltaBytes;
    private int width, height;
    /**
     * Reused across calls and filled by native code on each delta copy.
     */
    private Rect dirtyRect = new Rect();
    private static Logger logger = ExternalLoggerFactory.getLogger(NativeScreenshotPacketizer.class);

    static {
        System.loadLibrary("yuv");
        System.loadLibrary("packetizer");
    }

    @Override
    public boolean captureScreen(ScreenCapturer screenCapturer) {
        try {
            Frame screen = screenCapturer.createFrame(quality);
            // A null frame leaves the size, buffers and native state untouched.
            if (screen == null) {
                return false;
            }
            // A new size, for example 1920x1080 after 1080x1920, discards native state and forces
            // the initial packets to be resent.
            if (screen.width != width || screen.height != height) {
                initialized = false;
                nativeDestroy();
            }
            width = screen.width;
            height = screen.height;
            // The previous buffer is passed in and whatever comes back is kept for the next
            // capture.
            screenBuffer = screen.writeTo(screenBuffer);
            dispatchScreenshot();
            return nativeIsScreenChanged();
        } catch (Exception e) {
            logger.error("Unable to capture screen for packetizing.");
            return false;
        }

    }

    private void dispatchScreenshot() {
        // Each native call gets a row stride of width * 4, four bytes per pixel with no padding
        // (1080 wide gives 4320), and a row offset of 0; a quality outside these four cases
        // reaches no native routine.
        switch (quality) {
            case MONO:
                nativeOnNewScreenshotMono(screenBuffer, width, height, width * 4, 0);
                break;
            case LOW:
                nativeOnNewScreenshotLow(screenBuffer, width, height, width * 4, 0);
                break;
            case MED:
                nativeOnNewScreenshotMedium(screenBuffer, width, height, width * 4, 0);
                break;
            case HIGH:
                nativeOnNewScreenshot(screenBuffer, width, height, width * 4, 0);
                break;
        }
    }

    private native void nativeOnNewScreenshotLow(ByteBuffer screenBuffer, int width, int height, int rowStride, int rowOffset);

    private native void nativeOnNewScreenshotMedium(ByteBuffer screenBuffer, int width, int height, int rowStride, int rowOffset);

    private native void nativeOnNewScreenshot(ByteBuffer screenBuffer, int width, int height, int rowStride, int rowOffset);

    private native void nativeOnNewScreenshotMono(ByteBuffer screenBuffer, int width, int height, int rowStride, int rowOffset);

    private native boolean nativeIsScreenChanged();

    private native int nativeGetDeltaSize();

    private native int nativeCopyDeltasIntoBuffer(ByteBuffer deltaBuffer, int strideKB, Rect dirtyRect);

    private native void nativeDestroy();

    @Override
    public synchronized void packetize(MessageSender screenInfoSender, MessageSender frameSender) {
        // The flag is set only after both initial packets are sent, so those packets precede the
        // first delta after every reset.
        if (!initialized) {
            sendInitialPackets(frameSender, screenInfoSender);
            initialized = true;
        }
        int deltaSize = copyDeltas();
        // Only the first deltaSize bytes of deltaBytes are compressed, since the array can be
        // larger than the current delta; the rectangle edges are passed in left, right, top,
        // bottom order.
        frameSender.send(ScreenDeltaPacket.compress(deltaBytes, deltaSize, dirtyRect.left, dirtyRect.right, dirtyRect.top, dirtyRect.bottom));
    }

    private void sendInitialPackets(MessageSender initialDelta, MessageSender screenInfo) {
        screenInfo.send(new ScreenInfoPacket(width, height, quality));
        initialDelta.send(new FrameBufferPacket(width, height, quality, true));
    }

    private int copyDeltas() {
        // The size is fetched first so the buffers can grow before native code writes into them.
        int deltaSize = nativeGetDeltaSize();
        ensureBufferCapacity(deltaSize);
        // Native code fills deltaBuffer and dirtyRect; its int result is ignored, and the earlier
        // size decides how many bytes are read back.
        nativeCopyDeltasIntoBuffer(deltaBuffer, 0, dirtyRect);
        ((Buffer) deltaBuffer).position(0);
        // Reads from position 0, which the cast call above sets; calling position through Buffer
        // avoids binding to the covariant ByteBuffer.position(int) overload that older runtimes
        // lack.
        deltaBuffer.get(deltaBytes, 0, deltaSize);
        return deltaSize;
    }

    private void ensureBufferCapacity(int deltaSize) {
        // The buffers only grow: with capacity 50000, a 30000-byte delta reuses them, while a
        // 60000-byte delta replaces both.
        if (deltaBuffer == null || deltaBuffer.capacity() < deltaSize) {
            deltaBuffer = ByteBuffer.allocateDirect(deltaSize);
            deltaBytes = new byte[deltaSize];
        }
    }

    @Override
    public void refresh() {
        // Reapplying the current quality rebuilds native state and makes the next packetize resend
        // the initial packets.
        setQuality(quality);
    }

    @Override
    public void setQuality(QualityLevel quality) {
        this.quality = quality;
        initialized = false;
        // Native state is destroyed even when the quality is unchanged.
        nativeDestroy();
    }

    @Override
    public void destroy() {
        nativeDestroy();
        // With deltaBuffer null, ensureBufferCapacity allocates new buffers on the next copy.
        deltaBuffer = null;
        deltaBytes = null;
        screenBuffer = null;
    }
}
