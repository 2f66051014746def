/*
 * Platform audio operations used by the focus and speakerphone code: focus request and abandon
 * report success as a boolean, and speakerphone routing can be queried, switched and observed.
 */
package com.mivilin.rescuesdk.internal;

public interface AudioRouter {

    void addSpeakerphoneListener(SpeakerphoneListener listener);
    void removeSpeakerphoneListener(SpeakerphoneListener listener);

    boolean requestAudioFocus(FocusListener listener);
    boolean abandonAudioFocus(FocusListener listener);

    void notifyFocusGranted();
    void notifyFocusReleased();

    boolean isWiredHeadsetOn();
    void setSpeakerphoneOn(boolean on);
}
