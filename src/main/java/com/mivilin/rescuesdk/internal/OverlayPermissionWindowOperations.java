/*
 * Wraps window operations so that adding and removing a view need the overlay permission, and one
 * flag lets a single add through until a remove. Layout updates pass through unchecked.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

public class OverlayPermissionWindowOperations implements WindowOperations {

    private final WindowOperations delegate;

    private final Context context;

    /**
     * One flag for all views; it stays true if a removal is skipped because permission was lost.
     */
    private boolean viewAdded;

    public OverlayPermissionWindowOperations(WindowOperations delegate, Context context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        // A second add before a remove, or an add without permission, is skipped.
        if (hasOverlayPermission() && !viewAdded) {
            viewAdded = true;
            delegate.addView(view, params);
        }
    }

    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        delegate.updateViewLayout(view, params);
    }

    @Override
    public void removeView(View view) {
        if (hasOverlayPermission() && viewAdded) {
            delegate.removeView(view);
            viewAdded = false;
        }
    }

    private boolean hasOverlayPermission() {
        return Settings.canDrawOverlays(context);
    }
}
