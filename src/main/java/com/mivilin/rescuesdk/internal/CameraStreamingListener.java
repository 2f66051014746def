/*
 * Applies the shared streaming state to the camera's local stream and to the flashlight. Each
 * onStateChanged starts local video sending when connected and not frozen, hidden or paused. It
 * then updates the send-pending flag, moves the flashlight toward the requested flash flag, and
 * stops sending last. The sending, sendPending and flashOn results are written back into the same
 * state object the controller owns. Internal flashlight events are republished as public events
 * only when the injected hasFlashlight flag is true.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.google.inject.name.Named;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.eventbus.Subscribe;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.FlashlightUnavailableEvent;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingExtensionImpl;

import java.util.Set;

public class CameraStreamingListener implements StreamingStateListener {

    public interface CameraStreamingListenerFactory extends StreamingStateListenerFactory {}

    private final MediaSession session;
    private final FlashlightController flashlight;
    private final boolean hasFlashlight;
    private StreamingState sessionState;
    private final EventDispatcher eventDispatcher;

    @Inject
    CameraStreamingListener(
            EventDispatcher eventDispatcher,
            @Named("hasFlashlight") boolean hasFlashlight,
            DefaultFlashlightController.Factory flashlightFactory,
            @Assisted MediaSession session) {
        this.session = session;
        this.eventDispatcher = eventDispatcher;
        this.flashlight = flashlightFactory.create(session);
        this.hasFlashlight = hasFlashlight;
        // Registers this object with the dispatcher so that its @Subscribe methods receive the
        // internal flashlight events.
        eventDispatcher.add(this);
    }

    @Override
    public void onSessionChanged(MediaEventListener streamSession, Set<RemoteOption> options) {
        // Each new session's media event listener is handed to the flashlight controller.
        flashlight.setListener(streamSession);
    }

    @Override
    public void onStateChanged(final StreamingState state) {
        sessionState = state;
        // Example: connected and paused gives stopLocal true, so sending is not started here and
        // is stopped at the end.
        boolean stopLocal = !state.isConnected() || sessionState.isFrozen() || sessionState.isHidden() || sessionState.isPaused();
        if (!stopLocal) {
            startLocalSending();
        }
        boolean clearPendingSend = true;
        // Being paused still allows a pending send when the camera stream options enable paused
        // streaming.
        if (sessionState.isRendering() && !sessionState.isFrozen() && !sessionState.isHidden() && !isPausedWithoutCameraStreaming()) {
            markSendPending();
            clearPendingSend = false;
        }
        if (sessionState.isFlashOn() && !flashlight.isOn()) {
            flashlight.flashOn();
            // Writes back what the flashlight actually did, so a flashOn call that fails leaves
            // flashOn false in the shared state.
            sessionState.setFlashOn(flashlight.isOn());
        }
        if (!sessionState.isFlashOn() && flashlight.isOn()) {
            flashlight.flashOff();
            sessionState.setFlashOn(flashlight.isOn());
        }
        if (clearPendingSend) {
            clearSendPending();
        }
        // Stopping comes after the flash step, so flash changes are made before local sending is
        // stopped.
        if (stopLocal) {
            stopLocalSending();
        }
    }

    private boolean isPausedWithoutCameraStreaming() {
        return sessionState.isPaused() && !CameraStreamingExtensionImpl.CAMERA_STREAM_OPTIONS.isPausedStreaming();
    }

    @Subscribe
    public void onFlashlightAvailable(FlashlightAvailableInternalEvent event) {
        if (hasFlashlight) {
            eventDispatcher.dispatch(new FlashlightAvailableEvent());
        }
    }

    @Subscribe
    public void onFlashlightUnavailable(FlashlightUnavailableInternalEvent event) {
        if (hasFlashlight) {
            // Clearing the flag first makes the check below turn the flashlight off whenever it is
            // still on.
            sessionState.setFlashOn(false);
            eventDispatcher.dispatch(new FlashlightUnavailableEvent());

            if (!sessionState.isFlashOn() && flashlight.isOn()) {
                flashlight.flashOff();
                sessionState.setFlashOn(flashlight.isOn());
            }
        }
    }

    private void stopLocalSending() {
        // Sending is tracked in the shared state, so the controller's pause, freeze and
        // onBackground can see whether video is going out.
        if (sessionState.isSending()) {
            session.stopLocalStreamSending(false, true);
            sessionState.setSending(false);
        }
    }

    private void startLocalSending() {
        if (!sessionState.isSending()) {
            session.startLocalStreamSending(false, true);
            sessionState.setSending(true);
        }
    }

    private void clearSendPending() {
        if (sessionState.isSendPending()) {
            sessionState.setSendPending(false);
        }
    }

    private void markSendPending() {
        if (!sessionState.isSendPending()) {
            sessionState.setSendPending(true);
        }
    }

}
