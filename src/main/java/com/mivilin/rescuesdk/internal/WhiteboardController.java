/*
 * Commands for the whiteboard overlay: creation, showing, hiding, clearing, laser pointer
 * toggling, pointer presses and moves.
 */
package com.mivilin.rescuesdk.internal;

public interface WhiteboardController {

    void onCreate();

    void show();

    void setLaserPointer(boolean enabled);

    void movePointer(int x, int y);

    void pointerDown(int x, int y);

    void hide();

    void clear();
}
