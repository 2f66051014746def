package com.mivilin.rescuesdk.internal;

/**
 * The technician's free-hand strokes on the camera preview, each keyed by a stroke id.
 */
public interface Whiteboard {

    void extendStroke(int pathId, float x, float y);

    void remove(int pathId);

    void setTransform(TransformedPointer pointer);

    void clear();
}
