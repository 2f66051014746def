package com.mivilin.rescuesdk.internal;

/**
 * Receives the key and pointer events that InputStateTracker makes from the technician's input.
 * Actions are 0 move, 1 press, 2 release; button 330 is the touch.
 */
public interface InputSink {

    void sendKeyEvent(int action, int keyCode, int metaState);

    void sendMotion(int action, int button, int x, int y, int pressure);
}
