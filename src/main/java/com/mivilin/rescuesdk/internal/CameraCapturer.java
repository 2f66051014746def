/*
 * Wraps a WebRTC camera capturer for one device and format, starts capturing as soon as it is
 * built, and passes each captured frame to the frame sink the media library last supplied. Two
 * flags, one for caller pauses and one for background pauses, gate every start, so capture resumes
 * only when both are clear. The capturer's start and stop callbacks become flashlight availability
 * events on the event dispatcher. Camera state changes are only logged.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;

import com.mivilin.mediaclientlibjava.IVideoCaptureListener;
import com.mivilin.mediaclientlibjava.IVideoFrameSink;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.webrtc_lmi.CameraEnumerationAndroid.CaptureFormat;
import org.webrtc_lmi.CameraEnumerator;
import org.webrtc_lmi.CameraVideoCapturer;
import org.webrtc_lmi.CapturerObserver;
import org.webrtc_lmi.SurfaceTextureHelper;
import org.webrtc_lmi.VideoFrame;

public class CameraCapturer implements IVideoCaptureListener, CapturerObserver {
    private final CameraVideoCapturer cameraVideoCapturer;
    private final CaptureFormat captureFormat;
    private final EventDispatcher eventDispatcher;
    private IVideoFrameSink frameSink;
    private final Logger logger = LoggerFactory.getLogger(getClass().getName());
    private boolean stoppedByCaller;
    private boolean stoppedByBackground;

    public CameraCapturer(String deviceName, CameraEnumerator cameraEnumerator, Context applicationContext, CaptureFormat captureFormat, SurfaceTextureHelper surfaceTextureHelper, final EventDispatcher eventDispatcher) {
        this.captureFormat = captureFormat;
        this.eventDispatcher = eventDispatcher;
        frameSink = null;
        // The events handler only logs. Camera errors, disconnects and freezes do not stop capture
        // or change the pause flags here.
        cameraVideoCapturer = cameraEnumerator.createCapturer(deviceName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String s) {
                logger.info("Camera error: " + s);
            }

            @Override
            public void onCameraDisconnected() {
                logger.info("Camera disconnected.");
            }

            @Override
            public void onCameraFreezed(String s) {
                logger.info("Camera freezed: " + s);
            }

            @Override
            public void onCameraOpening(String s) {
                logger.info("Camera opening: " + s);
            }

            @Override
            public void onFirstFrameAvailable() {
                logger.info("FirstFrameAvailable.");

            }

            @Override
            public void onCameraClosed() {
                logger.info("Camera closed.");

            }
        });
        // This object is passed as the observer, so the started, stopped and frame callbacks below
        // come from this capturer. Initialization comes before the first startCapture.
        this.cameraVideoCapturer.initialize(surfaceTextureHelper, applicationContext, this);
        logger.info("Selected format " + captureFormat);

        // Both flags are still false here, so construction always begins capture, at the format's
        // width and height and the top of its frame-rate range.
        startCapture();
    }

    public void startCapture() {
        // Either flag blocks a start. For example, after pauseCapture and then
        // resumeFromBackground, stoppedByCaller is still true and capture stays off.
        if (stoppedByCaller || stoppedByBackground)
            return;

        cameraVideoCapturer.startCapture(captureFormat.width, captureFormat.height, captureFormat.framerate.max);
    }

    public void stopCapture() {
        try {
            cameraVideoCapturer.stopCapture();
        } catch (InterruptedException e) {
            // The exception is swallowed, but the thread's interrupt status is set again so
            // callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }


    public void dispose() {
        stopCapture();
        cameraVideoCapturer.dispose();
    }

    public void pauseCapture() {
        stoppedByCaller = true;
        stopCapture();
    }

    public void resumeCapture() {
        // Clearing the caller flag does not restart capture while stoppedByBackground is set,
        // because startCapture then returns without starting.
        stoppedByCaller = false;
        startCapture();
    }

    /**
     * A caller pause takes precedence: a background pause is ignored while it holds, and a return
     * to the foreground only clears stoppedByBackground.
     */
    public void pauseForBackground() {
        if (stoppedByCaller)
            return;

        stoppedByBackground = true;
        stopCapture();
    }

    public void resumeFromBackground() {
        // The background flag is cleared even while a caller pause holds, so a later resumeCapture
        // can start capture.
        stoppedByBackground = false;
        if (stoppedByCaller)
            return;

        startCapture();
    }

    @Override
    public void onVideoFrameSinkChange(IVideoFrameSink iVideoFrameSink) {
        frameSink = iVideoFrameSink;
    }

    @Override
    public void onCapturerStarted(boolean b) {
        logger.info("onCapturerStarted " + b);
        // The availability event is sent only when the capturer reports a successful start. A
        // failed start sends nothing.
        if (b)
            eventDispatcher.dispatch(new FlashlightAvailableInternalEvent());

    }

    @Override
    public void onCapturerStopped() {
        logger.info("onCapturerStopped.");
        eventDispatcher.dispatch(new FlashlightUnavailableInternalEvent());
    }

    @Override
    public void onFrameCaptured(VideoFrame videoFrame) {
        // The field is read once, so the null check and the OnFrame call use the same sink even if
        // onVideoFrameSinkChange runs in between. Frames that arrive while there is no sink are
        // dropped.
        IVideoFrameSink sink = frameSink;
        if (sink == null) {
            return;
        }
        sink.OnFrame(videoFrame);
    }
}
