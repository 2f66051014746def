/*
 * Whiteboard rectangle element built from a protocol rect's top-left and bottom-right points plus
 * the drawing's brush width and colors, drawn through the renderer's drawRect.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Drawing;
import rescueProtocol.Point;
import rescueProtocol.Rect;

public class RectDrawing extends DrawingElement {

    private RectDrawing(int id, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor) {
        // Reorders the arguments into the superclass order: left, right, id, bottom, top, fill,
        // width, stroke.
        super(left, right, id, bottom, top, fillColor, strokeWidth, strokeColor);
    }

    public static Renderable createRect(Drawing drawing, Rect rect, int id) {
        final Point topLeft = rect.topLeft();
        final Point bottomRight = rect.bottomRight();
        // Point coordinates are copied unchanged: top-left (2, 3) and bottom-right (8, 9) give
        // left 2, top 3, right 8, bottom 9, with no flipping as in EllipseDrawing.
        return new RectBuilder(id, topLeft.x(), topLeft.y(), bottomRight.x(), bottomRight.y())
                .withStrokeWidth(drawing.brushWidth())
                .withFillColor(ColorUtils.toArgb(drawing.fillColor()))
                .withStrokeColor(ColorUtils.toArgb(drawing.brushColor()))
                .build();
    }

    @Override
    public void render(DrawingRenderer drawingRenderer) {
        drawingRenderer.drawRect(getId(), getLeft(), getTop(), getRight(), getBottom(), getStrokeWidth(), getStrokeColor(), getFillColor());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring a RectDrawing keeps a rectangle from equaling an ellipse with identical
        // values.
        if (!(o instanceof RectDrawing)) return false;
        return super.equals(o);
    }

    public static class RectBuilder extends DrawingElement.Builder {
        public RectBuilder(int id, float left, float top, float right, float bottom) {
            super(id, left, top, right, bottom);
        }

        @Override
        public Renderable build() {
            return new RectDrawing(getId(), getLeft(), getTop(), getRight(), getBottom(), getStrokeWidth(), getStrokeColor(), getFillColor());
        }
    }
}
