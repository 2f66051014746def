/*
 * Adapts Android's AudioManager for voice streaming. It requests and abandons audio focus on the
 * voice-call stream, switches the audio mode, controls the speakerphone and reports wired headset
 * changes. The object is itself the focus-change listener passed to AudioManager, and it fans each
 * focus change out to every FocusListener added through requestAudioFocus. A BroadcastReceiver for
 * headset plug events is registered only while at least one SpeakerphoneListener is present.
 */
package com.mivilin.rescuesdk.internal.streaming.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.AudioRouter;
import com.mivilin.rescuesdk.internal.FocusListener;
import com.mivilin.rescuesdk.internal.SpeakerphoneListener;

import java.util.ArrayList;
import java.util.List;

public class AudioManagerAdapterImpl implements AudioManager.OnAudioFocusChangeListener, AudioRouter {

    /**
     * Duplicates are kept in both lists, so a listener added twice is notified twice and must be
     * removed twice.
     */
    private final List<FocusListener> focusListeners = new ArrayList<>();
    private final List<SpeakerphoneListener> headsetListeners = new ArrayList<>();

    private final Context context;
    private final AudioManager audioManager;
    private final AudioUpdatesReceiver audioUpdatesReceiver = new AudioUpdatesReceiver();

    private IntentFilter headsetFilter;

    @Inject
    public AudioManagerAdapterImpl(Context context, AudioManager audioManager) {
        this.context = context;
        this.audioManager = audioManager;

        // The filter matches only headset plug broadcasts, the one action the receiver's switch
        // handles.
        headsetFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
    }

    @Override
    public boolean requestAudioFocus(FocusListener focusListener) {
        // The listener is added before the request, so it stays in the list whatever the result
        // until abandonAudioFocus removes it.
        focusListeners.add(focusListener);
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public boolean abandonAudioFocus(FocusListener focusListener) {
        // deregister
        focusListeners.remove(focusListener);
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void notifyFocusGranted() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
    }

    @Override
    public void notifyFocusReleased() {
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void setSpeakerphoneOn(boolean on) {
        audioManager.setSpeakerphoneOn(on);
    }

    @Override
    public boolean isWiredHeadsetOn() {
        return audioManager.isWiredHeadsetOn();
    }

    @Override
    public void addSpeakerphoneListener(SpeakerphoneListener listener) {
        // The receiver is registered only on the change from no listeners to one, so repeated adds
        // never register it twice.
        if (headsetListeners.isEmpty())
            context.registerReceiver(audioUpdatesReceiver, headsetFilter);
        headsetListeners.add(listener);
    }

    @Override
    public void removeSpeakerphoneListener(SpeakerphoneListener listener) {
        headsetListeners.remove(listener);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example when remove is called without any listener ever added, and that case is ignored.
        if (headsetListeners.isEmpty()) {
            try {
                context.unregisterReceiver(audioUpdatesReceiver);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch(focusChange) {
            // All three loss kinds, including the one that allows ducking, are handled the same
            // way. Other values, such as transient gains, fall through the switch without
            // notifying anyone.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                dispatchFocusLoss();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                dispatchFocusGain();
                break;
        }
    }

    private void dispatchFocusLoss() {
        for (FocusListener focusListener: focusListeners) {
            focusListener.onFocusLost();
        }
    }

    private void dispatchFocusGain() {
        for (FocusListener focusListener: focusListeners) {
            focusListener.onFocusGained();
        }
    }

    public class AudioUpdatesReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case Intent.ACTION_HEADSET_PLUG:
                    // The headset state is read from AudioManager when the broadcast arrives.
                    // Listeners get onSpeakerphoneOff when a wired headset is plugged in and
                    // onSpeakerphoneOn when it is removed.
                    if (audioManager.isWiredHeadsetOn()) {
                        for (SpeakerphoneListener listener : headsetListeners) {
                            listener.onSpeakerphoneOff();
                        }
                    } else {
                        for (SpeakerphoneListener listener : headsetListeners) {
                            listener.onSpeakerphoneOn();
                        }
                    }
                    break;
            }
        }
    }
}
