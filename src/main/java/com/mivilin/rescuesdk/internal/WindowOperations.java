/*
 * Adds, re-lays out and removes a view in a window, as an interface that wrappers can layer over
 * one another.
 */
package com.mivilin.rescuesdk.internal;

import android.view.View;
import android.view.ViewGroup;

public interface WindowOperations {
    void addView(View view, ViewGroup.LayoutParams params);

    void updateViewLayout(View view, ViewGroup.LayoutParams params);

    void removeView(View view);
}
