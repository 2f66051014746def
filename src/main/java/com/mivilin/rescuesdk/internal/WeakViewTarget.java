package com.mivilin.rescuesdk.internal;

import android.view.View;

import com.annimon.stream.function.Consumer;

/**
 * A view held weakly; the action runs only while the view is still alive.
 */
public interface WeakViewTarget {

    void runOnView(Consumer<View> action);
}
