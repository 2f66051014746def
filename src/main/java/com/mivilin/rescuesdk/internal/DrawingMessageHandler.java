/*
 * Converts a message whose payload is a completed drawing into a Renderable. The payload visitor
 * reaches the drawing, and a shape visitor then builds a rectangle or ellipse tagged with the
 * drawing id.
 */
package com.mivilin.rescuesdk.internal;

import rescueProtocol.Drawing;
import rescueProtocol.DrawingCompleted;
import rescueProtocol.Ellipse;
import rescueProtocol.Message;
import rescueProtocol.Payload;
import rescueProtocol.Rect;
import rescueProtocol.Shape;

/**
 * Turns completed drawing messages into renderable shapes.
 */
public class DrawingMessageHandler implements DrawingParser {
    @Override
    public Renderable parse(Message message) {
        // A one-element array lets the anonymous visitors assign the result. It stays null, and
        // parse returns null, when neither overridden visit method runs.
        final Renderable[] result = {null};
        message.acceptPayloadVisitor(new Payload.Visitor() {
            @Override
            public void visitDrawingCompleted(DrawingCompleted drawingCompleted) {
                final Drawing newDrawing = drawingCompleted.drawing();
                final int drawingId = drawingCompleted.drawingId();
                newDrawing.acceptShapeVisitor(new Shape.Visitor() {
                    @Override
                    public void visitRect(Rect rect) {
                        result[0] = RectDrawing.createRect(newDrawing, rect, drawingId);
                    }

                    @Override
                    public void visitEllipse(Ellipse ellipse) {
                        result[0] = EllipseDrawing.createEllipse(newDrawing, ellipse, drawingId);
                    }
                });
            }
        });
        return result[0];
    }
}
