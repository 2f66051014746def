// Stand-in for the renamed WebRTC's Camera1 enumerator with flashlight (org.webrtc_lmi.d, not
// served). The host (Robolectric) has no camera: the one back camera "0" is a test-pattern source
// whose capturer delivers I420 frames at the asked size and rate to its CapturerObserver.
package org.webrtc_lmi;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class d implements CameraEnumerator, b {
    private static final String BACK_CAMERA = "0";
    private static final List<CameraEnumerationAndroid.CaptureFormat> FORMATS = Arrays.asList(
            new CameraEnumerationAndroid.CaptureFormat(320, 240, 15, 30),
            new CameraEnumerationAndroid.CaptureFormat(640, 480, 15, 30),
            new CameraEnumerationAndroid.CaptureFormat(1280, 720, 15, 30));

    private PatternCapturer capturing;
    private boolean torchOn;

    /**
     * Frames are always I420 byte buffers here, whether or not capture to a texture is asked.
     */
    public d(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        return new String[]{BACK_CAMERA};
    }

    @Override
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats(String deviceName) {
        return BACK_CAMERA.equals(deviceName) ? FORMATS : Arrays.asList();
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new PatternCapturer(deviceName, eventsHandler);
    }

    @Override
    public synchronized boolean setTorch(boolean on) {
        if (capturing == null) {
            return false;
        }
        torchOn = on;
        return true;
    }

    @Override
    public synchronized boolean isTorchOn() {
        return torchOn;
    }

    private synchronized void capturing(PatternCapturer capturer, boolean started) {
        if (started) {
            capturing = capturer;
        } else if (capturing == capturer) {
            capturing = null;
            torchOn = false;
        }
    }

    /**
     * Draws moving diagonal stripes in luma over four colour bands in chroma, one frame per period.
     */
    private class PatternCapturer implements CameraVideoCapturer {
        private final String deviceName;
        private final CameraEventsHandler events;
        private SurfaceTextureHelper helper;
        private CapturerObserver observer;
        private ScheduledFuture<?> task;
        private int frameIndex;

        PatternCapturer(String deviceName, CameraEventsHandler events) {
            this.deviceName = deviceName;
            this.events = events;
        }

        @Override
        public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
            helper = surfaceTextureHelper;
            observer = capturerObserver;
        }

        @Override
        public synchronized void startCapture(int width, int height, int framerate) {
            if (helper == null || observer == null) {
                throw new IllegalStateException("startCapture before initialize");
            }
            stopTask();
            events.onCameraOpening(deviceName);
            if (!BACK_CAMERA.equals(deviceName)) {
                events.onCameraError("No camera " + deviceName);
                observer.onCapturerStarted(false);
                return;
            }
            capturing(this, true);
            observer.onCapturerStarted(true);
            frameIndex = 0;
            long period = 1000000L / Math.max(1, framerate);
            task = helper.getCaptureThread().scheduleAtFixedRate(() -> deliver(width, height), 0, period, TimeUnit.MICROSECONDS);
        }

        private void deliver(int width, int height) {
            JavaI420Buffer buffer = JavaI420Buffer.allocate(width, height);
            draw(buffer, frameIndex);
            if (frameIndex++ == 0) {
                events.onFirstFrameAvailable();
            }
            VideoFrame frame = new VideoFrame(buffer, 0, System.nanoTime());
            observer.onFrameCaptured(frame);
            frame.release();
        }

        private void draw(JavaI420Buffer buffer, int index) {
            int width = buffer.getWidth();
            ByteBuffer y = buffer.getDataY();
            for (int row = 0; row < buffer.getHeight(); row++) {
                for (int col = 0; col < width; col++) {
                    y.put(row * buffer.getStrideY() + col, (byte) (((col + row + 4 * index) & 0x3f) << 2));
                }
            }
            ByteBuffer u = buffer.getDataU();
            ByteBuffer v = buffer.getDataV();
            int chromaWidth = (width + 1) / 2;
            for (int row = 0; row < (buffer.getHeight() + 1) / 2; row++) {
                for (int col = 0; col < chromaWidth; col++) {
                    int band = col * 4 / chromaWidth;
                    u.put(row * buffer.getStrideU() + col, (byte) ((band & 1) != 0 ? 200 : 60));
                    v.put(row * buffer.getStrideV() + col, (byte) ((band & 2) != 0 ? 200 : 60));
                }
            }
        }

        @Override
        public void stopCapture() throws InterruptedException {
            boolean wasRunning;
            synchronized (this) {
                wasRunning = stopTask();
            }
            if (!wasRunning) {
                return;
            }
            capturing(this, false);
            observer.onCapturerStopped();
            events.onCameraClosed();
        }

        /**
         * Cancels the frame task and waits for a frame in delivery, unless called from the capture thread.
         */
        private boolean stopTask() {
            if (task == null) {
                return false;
            }
            task.cancel(false);
            task = null;
            if (!helper.isCaptureThread()) {
                try {
                    helper.getCaptureThread().submit(() -> { }).get();
                } catch (ExecutionException | InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return true;
        }

        @Override
        public void dispose() {
            try {
                stopCapture();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
