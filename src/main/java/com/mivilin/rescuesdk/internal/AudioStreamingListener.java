/*
 * Drives audio sending and playout for a session from the shared streaming state and from audio
 * focus. A connect registers a debounced focus callback with the FocusRequester and publishes
 * availability. Focus gain then starts playout and syncs sending to the mute flag, while focus
 * loss stops both. A disconnect stops sending and playout, unregisters the callback and publishes
 * unavailability. Media calls go through a PlaybackAwareMediaSession wrapped around a
 * RecordingMuteSession, which together drop repeated starts or stops and drive the speakerphone.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.mediaclientlibjava.MediaSession;
import com.mivilin.rescuesdk.api.eventbus.EventDispatcher;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingAvailableEvent;
import com.mivilin.rescuesdk.api.streaming.audio.event.AudioStreamingUnavailableEvent;

import java.util.Set;

public class AudioStreamingListener implements StreamingStateListener, FocusListener {

    private MediaEventListener streamSession;
    private MediaSession session;
    private final EventDispatcher eventDispatcher;
    private boolean enabled;
    private final FocusRequester focusRequester;
    private StreamingState state;
    private final FocusCallbackDebouncer focusCallback;
    private boolean audioFocused;

    @Inject
    public AudioStreamingListener(
            EventDispatcher eventDispatcher,
            CallStateChecker callStateChecker,
            FocusRequester focusRequester,
            SpeakerphoneController speakerphoneController,
            @Assisted MediaSession session
    ) {
        this.eventDispatcher = eventDispatcher;
        this.focusRequester = focusRequester;

        // Focus callbacks reach this object only through the debouncer, so repeated gains, and
        // losses outside a phone call, are filtered out.
        focusCallback = new FocusCallbackDebouncer(callStateChecker, this);
        this.session = new RecordingMuteSession(session, eventDispatcher);
        // Wrapping order matters: playout calls pass the speakerphone wrapper first, and it
        // notifies the controller only when the mute wrapper underneath reports a real change.
        this.session = new PlaybackAwareMediaSession(this.session, speakerphoneController);

        state = createDefaultState();
    }

    @Override
    public void onSessionChanged(MediaEventListener streamSession, Set<RemoteOption> options) {
        this.streamSession = streamSession;
        // When the options lack AUDIO_STREAM, onStateChanged ignores every update and the stored
        // state is left as it was.
        enabled = options.contains(RemoteOption.AUDIO_STREAM);
        focusCallback.reset();
    }

    @Override
    public void onStateChanged(StreamingState newState) {
        if (enabled && stateChanged(newState)) {
            applyState(newState);
        }
    }

    private void applyState(StreamingState newState) {
        // Both sides are copies because the controller passes the same mutable object every time;
        // without them stateChanged would compare that object with itself and never see a change.
        StreamingState oldState = state.copy();
        state = newState.copy();

        if (state.isConnected() && !oldState.isConnected()) {
            startAudioStreaming();
        }

        if (!state.isConnected() && oldState.isConnected()) {
            stopAudioStreaming();
        }

        // Still connected, so only the mute flag changed; muting always resyncs sending, unmuting
        // only while focus is held.
        if (state.isConnected() && oldState.isConnected()) {
            keepAudioActive();
        }
    }

    private void keepAudioActive() {
        if (audioFocused || state.isRecordingMuted()) {
            syncSending();
        }
    }

    private void stopAudioStreaming() {
        session.stopLocalStreamSending(true, false);
        stopPlayoutAndReset();
        // The debouncer was already reset in stopPlayoutAndReset, so a focus gain after the next
        // connect is delivered again.
        focusRequester.removeListener(focusCallback);

        eventDispatcher.dispatch(new AudioStreamingUnavailableEvent());
    }

    private void startAudioStreaming() {
        focusRequester.addListener(focusCallback);

        eventDispatcher.dispatch(new AudioStreamingAvailableEvent());
    }

    private void notifyPlayoutStarted() {
        // Playout starts only while connected, and the media stream is frozen only when the
        // wrapped session reports that playout really started.
        if (state.isConnected() && session.startPlayout()) {
            streamSession.freezeMediaStream();
        }
    }

    private void notifyPlayoutStopped() {
        if (state.isConnected() && session.stopPlayout()) {
            streamSession.unfreezeMediaStream();
        }
    }

    private void stopPlayoutAndReset() {
        if (session.stopPlayout()) {
            streamSession.unfreezeMediaStream();
        }
        audioFocused = false;
        focusCallback.reset();
    }

    private void stopSending() {
        session.stopLocalStreamSending(true, false);
    }

    private void startSending() {
        session.startLocalStreamSending(true, false);
    }

    private void syncSending() {
        if (state.isRecordingMuted()) {
            stopSending();
        } else {
            startSending();
        }
    }

    @Override
    public void onFocusLost() {
        audioFocused = false;
        notifyPlayoutStopped();
        stopSending();
    }

    @Override
    public void onFocusGained() {
        audioFocused = true;
        notifyPlayoutStarted();
        if (state.isConnected()) {
            syncSending();
        }
    }

    /**
     * Only the connected and mute flags count, so changes to pause, freeze, hidden or flash never
     * reach applyState.
     */
    private boolean stateChanged(StreamingState newState) {
        return state.isConnected() != newState.isConnected() || state.isRecordingMuted() != newState.isRecordingMuted();
    }

    private static StreamingState createDefaultState() {
        StreamingState state = new StreamingState();
        state.setConnected(false);
        state.setRecordingMuted(false);
        return state;
    }

}
