/*
 * Low-level sink that draws rectangles and ellipses and erases or transforms them by drawing id,
 * receiving bounds, stroke width and colors as plain values.
 */
package com.mivilin.rescuesdk.internal;

public interface DrawingRenderer {

    void transformDrawing(int drawingId, float[] matrix);

    void drawRect(int id, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor);

    void drawEllipse(int id, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor);

    void eraseDrawing(int id);
}
