/*
 * Whiteboard ellipse element built from a protocol ellipse's center and radii plus the drawing's
 * brush and fill settings, and drawn through the renderer's drawEllipse.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Drawing;
import rescueProtocol.Ellipse;

public class EllipseDrawing extends DrawingElement {

    private EllipseDrawing(int id, float left, float top, float right, float bottom, float w, int strokeColor, int meanColor) {
        // Reorders the arguments into the superclass order; the sixth super argument becomes the
        // fill color.
        super(left, right, id, bottom, top, meanColor, w, strokeColor);
    }

    public static Renderable createEllipse(Drawing drawing, Ellipse ellipse, int id) {
        // Bounds are the center plus or minus the radii, with top taken as y plus radiusY, so top
        // is numerically above bottom: center (10, 20) with radii 5 and 3 gives left 5, top 23,
        // right 15, bottom 17.
        final float left = ellipse.center().x() - ellipse.radiusX();
        final float top = ellipse.center().y() + ellipse.radiusY();
        final float right = ellipse.center().x() + ellipse.radiusX();
        final float bottom = ellipse.center().y() - ellipse.radiusY();
        return new EllipseBuilder(id, left, top, right, bottom)
                .withStrokeWidth(drawing.brushWidth())
                .withFillColor(ColorUtils.toArgb(drawing.fillColor()))
                .withStrokeColor(ColorUtils.toArgb(drawing.brushColor()))
                .build();
    }

    @Override
    public void render(DrawingRenderer drawingRenderer) {
        drawingRenderer.drawEllipse(getId(), getLeft(), getTop(), getRight(), getBottom(), getStrokeWidth(), getStrokeColor(), getFillColor());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring an EllipseDrawing keeps a rectangle with identical values from equaling an
        // ellipse; hashCode is inherited.
        if (!(o instanceof EllipseDrawing)) return false;
        return super.equals(o);
    }

    public static class EllipseBuilder extends DrawingElement.Builder {
        public EllipseBuilder(int id, float left, float top, float right, float bottom) {
            super(id, left, top, right, bottom);
        }

        @Override
        public Renderable build() {
            return new EllipseDrawing(getId(), getLeft(), getTop(), getRight(), getBottom(), getStrokeWidth(), getStrokeColor(), getFillColor());
        }
    }
}
