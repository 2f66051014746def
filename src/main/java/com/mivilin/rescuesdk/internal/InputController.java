package com.mivilin.rescuesdk.internal;

/**
 * Injects the technician's key and pointer input into a display; each call returns whether it
 * was handled.
 */
public interface InputController {

    boolean handleKey(int action, int keyCode);

    boolean handleMouse(int x, int y, int action);

    boolean cancelMouse();
}
