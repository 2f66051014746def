/*
 * Batch whiteboard operations keyed by drawing id: draw elements, erase them, and apply
 * transforms.
 */
package com.mivilin.rescuesdk.internal;

public interface DrawingCommands {
    void draw(Renderable[] element);

    void removeDrawing(int[] drawingIds);

    void transform(int[] drawingIds, float[][] matrices);
}
