/*
 * A whiteboard element that reports its id and bounds and draws itself through a drawing renderer.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.RectF;

public interface Renderable {
    void render(DrawingRenderer drawingRenderer);

    RectF getBounds();

    int id();
}
