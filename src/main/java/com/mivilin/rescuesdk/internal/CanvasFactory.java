/*
 * Attaches a whiteboard canvas into a given container view group and later detaches that same
 * canvas.
 */
package com.mivilin.rescuesdk.internal;

import android.view.ViewGroup;

import com.mivilin.rescuesdk.internal.streaming.whiteboard.WhiteboardCanvas;

public interface CanvasFactory {
    WhiteboardCanvas attachCanvas(ViewGroup container);

    void detachCanvas(WhiteboardCanvas canvas);
}
