package com.mivilin.rescuesdk.internal;

import android.view.View;

import com.annimon.stream.function.Consumer;

import java.lang.ref.WeakReference;

/**
 * Two targets are equal when they hold the same view, so a tracker keeps each view once.
 */
public class WeakViewTargetImpl implements WeakViewTarget {
    private final WeakReference<View> view;

    public WeakViewTargetImpl(WeakReference<View> view) {
        this.view = view;
    }

    @Override
    public void runOnView(Consumer<View> action) {
        View target = view.get();
        if (target != null) {
            action.accept(target);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof WeakViewTargetImpl && ((WeakViewTargetImpl) other).view.get() == view.get();
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(view.get());
    }
}
