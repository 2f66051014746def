/*
 * Receives pointer presses with their timing and coordinates, pointer moves, and Android key
 * events.
 */
package com.mivilin.rescuesdk.internal;

import android.view.KeyEvent;

public interface InputEventListener {

  void onPointerEvent(long timeDown, long timeEvent, int action, int x, int y);

  void onPointerMoved(int x, int y);

  void onKeyEvent(KeyEvent event);
}
