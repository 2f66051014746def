package com.mivilin.rescuesdk.internal;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.inject.Inject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;

/**
 * Mirrors the default display into an ImageReader through a MediaProjection virtual display.
 * Frames are pulled on demand by createFrame; images arrive on the main thread.
 */
public class ScreenCaptureSource extends AbstractCaptureFeature implements ImageReader.OnImageAvailableListener {

    private static final String VIRTUAL_DISPLAY_NAME = "com.mivilin.rescuesdk.devicescreenstreaming.ScreenCapture";
    private final ProjectionRequest.ProjectionRequestFactory projectionRequestFactory;
    private final Display display;
    private ScreenCapturer.StopListener stopListener;
    private int densityDpi;
    private int[] pixelBuffer;
    private int width;
    private int height;
    private QualityLevel captureConfig = QualityLevel.DEFAULT();
    private int lastRotation;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private MediaProjection.Callback projectionCallback;
    /**
     * The ImageReader holds at most this many images. acquireLatestImage throws
     * IllegalStateException when more would be open.
     */
    private static final int MAX_IMAGES = 3;
    private ImageReader imageReader;
    private Image latestImage;
    private boolean hasNewImage;
    private final Logger logger = InternalLoggerFactory.getLogger(getClass());
    /**
     * A fair lock guarding imageReader, latestImage and hasNewImage. These are shared between
     * main-thread image callbacks and the thread building frames.
     */
    public final Lock frameLock = new ReentrantLock(true);
    private QualityScaler sizeCalculator = new QualityScaler();
    private final Handler handler;

    @Inject
    public ScreenCaptureSource(WindowManager windowManager, ProjectionRequest.ProjectionRequestFactory projectionRequestFactory) {
        // Image-available callbacks are delivered on the main looper.
        handler = new Handler(Looper.getMainLooper());
        this.projectionRequestFactory = projectionRequestFactory;
        display = windowManager.getDefaultDisplay();
    }

    @Override
    public QualityListener createScaler() {
        return getSizeCalculator();
    }

    @Override
    public Frame createFrame(QualityLevel level) {
        int rotation = display.getRotation();
        // Level is compared by reference. A rotation or quality change rebuilds the reader and
        // virtual display at the new size, so this call returns null; a later call returns a frame
        // once an image has arrived.
        if (rotation != lastRotation || level != captureConfig) {
            lastRotation = rotation;
            captureConfig = level;
            sizeCalculator.setQuality(level);
            releaseCapture();
            setupCapture();

            return null;
        }

        return buildFrame();
    }

    @Override
    public Frame getFrame() {
        return createFrame(QualityLevel.DEFAULT());
    }

    /**
     * Requires mediaProjection and densityDpi, which are set in onProjectionGranted.
     */
    private void setupCapture() {
        Point size = new Point();
        display.getRealSize(size);
        size = sizeCalculator.scalePoint(size);
        width = size.x;
        height = size.y;
        // Cleared so that no frame is built from an image of the previous size.
        hasNewImage = false;
        frameLock.lock();

        try {
            imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, MAX_IMAGES);
            imageReader.setOnImageAvailableListener(this, handler);
        } finally {
            frameLock.unlock();
        }
        // Width and height here must match the reader's size, or the row arithmetic in buildFrame
        // no longer holds.
        virtualDisplay = mediaProjection.createVirtualDisplay(VIRTUAL_DISPLAY_NAME,
                width, height, densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.getSurface(),
                null, null);
    }


    private void releaseCapture() {
        // The virtual display is released first, so it stops drawing into the reader before the
        // reader is closed.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }

        frameLock.lock();
        try {
            try {
                if (latestImage != null) {
                    latestImage.close();
                    latestImage = null;
                }
            } catch (IllegalStateException e) {
                // NOP
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
        } finally {
            frameLock.unlock();
        }
    }

    private Frame buildFrame() {
        Frame result = null;
        frameLock.lock();
        try {
            if (hasNewImage) {
                hasNewImage = false;
                Image.Plane[] planes = latestImage.getPlanes();
                ByteBuffer buffer = planes[0].getBuffer();
                int pixelStride = planes[0].getPixelStride();
                int rowStride = planes[0].getRowStride();
                // Row padding in bytes. For example, width 720 with pixelStride 4 and rowStride
                // 2944 gives 64 bytes, which the IntBuffer skips as 64 / 4 = 16 ints per row.
                int rowPadding = rowStride - pixelStride * width;
                // A fresh array each time, so a Frame already returned is never overwritten.
                pixelBuffer = new int[width * height];
                IntBuffer intBuffer = buffer.asIntBuffer();
                for (int row = 0; row < height; row++) {
                    intBuffer.get(pixelBuffer, row * width, width);
                    int index = intBuffer.position() + rowPadding / 4;
                    // The last row's padding can run past the end of the buffer, so the position
                    // only moves while it stays inside capacity.
                    if (index < intBuffer.capacity()) {
                        ((Buffer) intBuffer).position(index);
                    }
                }
                result = new Frame(width, height, pixelBuffer, 0);
            }
        } catch (Exception e) {
            // Any failure, such as an image already closed, is logged and yields a null frame.
            logger.debug("Exception in creating screnshot: {}", e.toString());
        } finally {
            frameLock.unlock();
        }
        return result;
    }

    @Override
    public FrameFormat getFrameSource() {
        return FrameFormat.RGBA32_LOWENDIAN;
    }

    @Override
    public void destroy() {
        releaseCapture();
        if (mediaProjection != null) {
            // Unregistering before stop() means this teardown does not notify stopListener.
            if (projectionCallback != null) {
                mediaProjection.unregisterCallback(projectionCallback);
            }
            mediaProjection.stop();
            mediaProjection = null;
        }

        pixelBuffer = null;
    }

    @Override
    public void setStopListener(ScreenCapturer.StopListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // Ignores late callbacks from a reader that setupCapture has already replaced.
        if (reader != imageReader) {
            return;
        }

        // While a frame is being built, the newest image is dropped rather than blocking the main
        // thread. This keeps the reader's queue from filling up.
        if (!frameLock.tryLock()) {
            try {
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    image.close();
                }
            } catch (RuntimeException e) {
                // NOP
            }
            return;
        }
        try {
            Image image = reader.acquireLatestImage();
            if (image != null) {
                // Only one image is kept. The previous one is closed so the reader never holds
                // more than MAX_IMAGES.
                if (latestImage != null) {
                    latestImage.close();
                    latestImage = null;
                }

                hasNewImage = true;
                latestImage = image;
            }
        } catch (IllegalStateException e) {
            logger.error("acquireLatestImage() tried to acquire more than maxImages");
        } finally {
            frameLock.unlock();
        }
    }

    public PermissionManager requestProjection() {
        return projectionRequestFactory.create(this::onProjectionGranted);
    }

    private void onProjectionGranted(MediaProjection projection) {
        mediaProjection = projection;
        // A projection stopped from outside is reported to stopListener.
        projectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
                if (stopListener != null)
                    stopListener.onStop();
            }
        };

        mediaProjection.registerCallback(projectionCallback, null);
        DisplayMetrics metrics = new DisplayMetrics();
        display.getRealMetrics(metrics);
        // Density is read once at grant time and reused on every rebuild.
        densityDpi = metrics.densityDpi;
        setupCapture();
    }

    public QualityScaler getSizeCalculator() {
        return sizeCalculator;
    }
}
