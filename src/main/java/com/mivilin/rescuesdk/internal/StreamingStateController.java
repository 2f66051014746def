/*
 * Owns the single StreamingState object for a display session and pushes it to every registered
 * listener after each change. Listeners receive that same instance, so their writes to it, such as
 * the camera listener's sending flag, are what pause, freeze and onBackground later read. Display,
 * pause, freeze, background, flash and mute calls each update one or two flags and notify the
 * listeners. They then dispatch public camera events or drive the blur target and the media event
 * listener. Connected is derived on every notify from a non-null session and sessionConnected,
 * which only stopDisplay sets to true.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingFrozenEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingPausedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingResumedEvent;
import com.mivilin.rescuesdk.api.streaming.camera.event.CameraStreamingUnfrozenEvent;
import com.mivilin.rescuesdk.internal.ext.AudioStreamingExtensionImpl;
import com.mivilin.rescuesdk.internal.ext.CameraStreamingExtensionImpl;
import com.mivilin.rescuesdk.internal.StreamingStateListener.StreamingState;

import java.util.Set;

import javax.inject.Inject;

public class StreamingStateController implements DisplaySessionControl {

    private MediaEventListener session;
    private boolean sessionConnected;
    private boolean inBackground;

    public interface StreamingControllerFactory {
        DisplaySessionControl create(Set<StreamingStateListener> listeners);
    }

    /**
     * A null-object proxy until setListener runs, so blur and unblur need no null check.
     */
    private BlurTarget renderer = NullObjectFactory.createProxy(BlurTarget.class);

    private final Set<StreamingStateListener> listeners;
    private final EventDispatcher eventDispatcher;
    private final StreamingState state;

    @Inject
    public StreamingStateController(EventDispatcher eventDispatcher, @Assisted Set<StreamingStateListener> listeners) {
        this.listeners = listeners;
        this.eventDispatcher = eventDispatcher;
        this.state = createDefaultState();
    }

    private void notifyListeners() {
        for (StreamingStateListener listener : listeners) {
            // syncState runs once per listener, so connected is recomputed right before every
            // delivery.
            listener.onStateChanged(syncState());
        }
    }

    private StreamingState syncState() {
        this.state.setConnected(session != null && sessionConnected);
        return state;
    }

    @Override
    public void startDisplay() {
        state.setRendering(true);
        notifyListeners();

        // Blurs while paused or disconnected; the listeners are notified first, so they already
        // see rendering set.
        if (state.isPaused() || !syncState().isConnected()) {
            renderer.blur();
        } else {
            renderer.unblur();
        }
    }

    @Override
    public void stopRendering() {
        state.setRendering(false);
        notifyListeners();
    }

    @Override
    public void configure(MediaEventListener session, Set<RemoteOption> options) {
        this.session = session;
        // A new session starts disconnected until stopDisplay. Listeners get onSessionChanged
        // before the first state, so the audio listener already knows whether audio is enabled.
        sessionConnected = false;

        for (StreamingStateListener listener : listeners) {
            listener.onSessionChanged(session, options);
        }

        notifyListeners();
    }

    @Override
    public void stop() {
        session = null;
        sessionConnected = false;

        // Clears a freeze so that an unfrozen event follows the frozen one; the listeners then see
        // connected false because the session is null.
        if (state.isFrozen()) {
            state.setFrozen(false);
            eventDispatcher.dispatch(new CameraStreamingUnfrozenEvent());
        }

        renderer.blur();
        notifyListeners();
    }

    @Override
    public void stopDisplay() {
        sessionConnected = true;
        notifyListeners();
    }

    @Override
    public void pause() {
        // Skipped when already paused, or when inBackground is false while the camera listener
        // reports sending.
        boolean skipPause = state.isPaused() || (!inBackground && state.isSending());
        if (!skipPause) {
            state.setPaused(true);
            notifyListeners();
            eventDispatcher.dispatch(new CameraStreamingPausedEvent());

            if (state.isFrozen()) {
                renderer.blur();
            }
        }
    }

    @Override
    public void resume() {
        // Resumes only when paused and either inBackground is false or the stream is frozen.
        if (state.isPaused() && (!inBackground || state.isFrozen())) {
            state.setPaused(false);
            eventDispatcher.dispatch(new CameraStreamingResumedEvent());

            if (state.isFrozen()) {
                renderer.unblur();
            }

            notifyListeners();
        }
    }

    @Override
    public void freeze() {
        // Freezing needs active sending; the session may be null after stop, hence the check.
        if (state.isSending()) {
            state.setFrozen(true);
            notifyListeners();
            if (session != null) {
                session.startRendering();
            }

            eventDispatcher.dispatch(new CameraStreamingFrozenEvent());
        }
    }

    @Override
    public void unfreeze() {
        // Unfreeze is refused while paused or hidden, and the state stays frozen.
        if (state.isFrozen() && (!state.isPaused() && !state.isHidden())) {
            state.setFrozen(false);
            notifyListeners();
            if (session != null) {
                session.stopRendering();
            }

            eventDispatcher.dispatch(new CameraStreamingUnfrozenEvent());
        }
    }

    @Override
    public void onBackground() {
        state.setHidden(true);

        // Read before notifyListeners, because the camera listener stops sending and clears the
        // flag once it sees hidden.
        if (state.isSending()) {
            eventDispatcher.dispatch(new RecordingSuspendedEvent());
        }

        notifyListeners();
    }

    @Override
    public void onForeground() {
        state.setHidden(false);
        notifyListeners();
    }

    @Override
    public void setListener(BlurTarget listener) {
        this.renderer = NullObjectFactory.orDefault(listener, BlurTarget.class);
    }

    @Override
    public void startInput() {
        // startInput sets inBackground and unblurs unless paused; stopInput clears it and blurs
        // when paused.
        inBackground = true;
        if (!state.isPaused()) {
            renderer.unblur();
        }
    }

    @Override
    public void stopInput() {
        inBackground = false;
        if (state.isPaused()) {
            renderer.blur();
        }
    }

    @Override
    public void flashOn() {
        state.setFlashOn(true);
        notifyListeners();
    }

    @Override
    public void flashOff() {
        state.setFlashOn(false);
        notifyListeners();
    }

    @Override
    public void muteRecording() {
        // The listeners see the new mute flag before the media event listener is told.
        state.setRecordingMuted(true);
        notifyListeners();
        if (session != null) {
            session.startAudio();
        }
    }

    @Override
    public void unmuteRecording() {
        state.setRecordingMuted(false);
        notifyListeners();
        if (session != null) {
            session.stopAudio();
        }
    }

    private static StreamingState createDefaultState() {
        StreamingState state = new StreamingState();
        // Initial recordingMuted and paused come from the static audio and camera stream options;
        // every other flag starts false.
        state.setRecordingMuted(AudioStreamingExtensionImpl.AUDIO_STREAM_OPTIONS.isChained());
        state.setPaused(CameraStreamingExtensionImpl.CAMERA_STREAM_OPTIONS.isInitiallyPaused());
        return state;
    }

}
