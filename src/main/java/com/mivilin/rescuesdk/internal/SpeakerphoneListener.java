/*
 * Callbacks for the speakerphone being switched off or on.
 */
package com.mivilin.rescuesdk.internal;

public interface SpeakerphoneListener {

    void onSpeakerphoneOff();

    void onSpeakerphoneOn();

}
