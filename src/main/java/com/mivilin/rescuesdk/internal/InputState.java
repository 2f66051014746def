/*
 * Three boolean queries over held keys, modifier bits and whether input is active.
 */
package com.mivilin.rescuesdk.internal;

public interface InputState {

    boolean isKeyHeld(int deviceId, int keyCode, int action);

    boolean isModifierPressed(int metaState, int metaModifiers);

    boolean isActive();
}
