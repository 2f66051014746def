/*
 * Wraps a whiteboard controller so that each call is posted to a handler on the main looper and
 * reaches the delegate later, on the main thread, in posting order. Callers on any thread return
 * at once. show is the exception: it does nothing and is not passed on.
 */
package com.mivilin.rescuesdk.internal;

import android.os.Handler;
import android.os.Looper;

public class MainThreadDispatcher implements WhiteboardController {

    final WhiteboardController delegate;

    private final Handler mainHandler;

    public MainThreadDispatcher(WhiteboardController delegate) {
        this.delegate = delegate;
        // Bound to the main looper whatever thread builds this object.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate() {
        mainHandler.post(delegate::onCreate);
    }

    @Override
    public void show() {
        // no op
    }

    private void applyLaserPointer(boolean enabled) {
        delegate.setLaserPointer(enabled);
    }

    @Override
    public void setLaserPointer(final boolean enabled) {
        // enabled is captured by value, so each post carries the value of its own call.
        mainHandler.post(() -> applyLaserPointer(enabled));
    }

    private void applyMovePointer(int x, int y) {
        delegate.movePointer(x, y);
    }

    @Override
    public void movePointer( int x, int y) {
        mainHandler.post(() -> applyMovePointer(x, y));
    }

    private void applyPointerDown(int x, int y) {
        delegate.pointerDown(x, y);
    }

    @Override
    public void pointerDown(final int x, final int y) {
        mainHandler.post(() -> applyPointerDown(x, y));
    }

    @Override
    public void hide() {
        mainHandler.post(delegate::hide);
    }

    @Override
    public void clear() {
        mainHandler.post(delegate::clear);
    }
}
