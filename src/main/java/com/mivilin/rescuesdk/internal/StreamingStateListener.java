/*
 * Contract for components that react to a session's streaming state, plus the mutable flag holder
 * they share. onSessionChanged delivers the media event listener and remote options for a new
 * session, and onStateChanged delivers the current flags. StreamingStateController calls the
 * former in configure, before the first state push.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.mediaclientlibjava.MediaSession;

import java.util.Set;

public interface StreamingStateListener {

    /**
     * The controller passes its own instance, so a listener that keeps it sees later changes, and
     * the controller sees the listener's writes.
     */
    void onStateChanged(StreamingState state);

    void onSessionChanged(MediaEventListener streamSession, Set<RemoteOption> options);

    /**
     * State of the streaming for the current session
     */
    class StreamingState implements Cloneable {
        private boolean connected;
        private boolean frozen;
        private boolean sending;
        /**
         * Set by the camera listener when the stream is rendering and is not frozen, hidden, or
         * paused without paused streaming.
         */
        private boolean sendPending;
        private boolean hidden;
        private boolean paused;
        private boolean rendering;
        private boolean flashOn;
        private boolean recordingMuted;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Object.clone copies every field, and all the fields are booleans, so the copy shares
         * nothing with its source.
         */
        public StreamingState copy() {
            StreamingState clone = null;
            try {
                clone = (StreamingState) super.clone();
            } catch (CloneNotSupportedException e) {
                // The class implements Cloneable, so Object.clone does not throw here and copy
                // does not return null.
                e.printStackTrace();
            }
            return clone;
        }

        public boolean isConnected() {
            return connected;
        }

        public void setConnected(boolean connected) {
            this.connected = connected;
        }

        public boolean isFrozen() {
            return frozen;
        }

        public void setFrozen(boolean frozen) {
            this.frozen = frozen;
        }

        public boolean isSending() {
            return sending;
        }

        /**
         * Package-private, so only code in this package, such as the camera listener, can update
         * sending.
         */
        void setSending(boolean sending) {
            this.sending = sending;
        }

        boolean isSendPending() {
            return sendPending;
        }

        void setSendPending(boolean sendPending) {
            this.sendPending = sendPending;
        }

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }

        public boolean isPaused() {
            return paused;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public boolean isRendering() {
            return rendering;
        }

        public void setRendering(boolean rendering) {
            this.rendering = rendering;
        }

        public void setFlashOn(boolean flashOn) {
            this.flashOn = flashOn;
        }

        public void setRecordingMuted(boolean recordingMuted) {
            this.recordingMuted = recordingMuted;
        }

        public boolean isRecordingMuted() {
            return recordingMuted;
        }

        //Current state of the flash in camera
        //(Note: Flash may be unavailable on some cameras)
        public boolean isFlashOn() {
            return flashOn;
        }
    }

    /**
     * Creates one listener per media session; the camera listener's factory extends this
     * interface.
     */
    interface StreamingStateListenerFactory {
        StreamingStateListener create(MediaSession session);
    }

}
