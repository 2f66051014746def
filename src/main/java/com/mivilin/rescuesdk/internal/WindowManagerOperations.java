/*
 * Passes each window operation straight to the WindowManager given at construction, so other
 * WindowOperations implementations can wrap it. WindowManager throws when asked to add a view that
 * is already added, so callers must track whether a view is attached.
 */
package com.mivilin.rescuesdk.internal;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowManagerOperations implements WindowOperations {
    private final WindowManager windowManager;

    public WindowManagerOperations(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        windowManager.addView(view, params);
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        windowManager.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        windowManager.removeView(view);
    }
}
