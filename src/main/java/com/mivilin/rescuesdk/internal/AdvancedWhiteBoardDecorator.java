package com.mivilin.rescuesdk.internal;

/**
 * Forwards strokes and drawings to the current whiteboard and drawing canvas, which can be swapped
 * while callers keep this one object.
 */
public class AdvancedWhiteBoardDecorator implements Whiteboard, DrawingRenderer {
    private volatile Whiteboard whiteboard;
    private volatile DrawingRenderer drawingCanvas;

    public AdvancedWhiteBoardDecorator(Whiteboard whiteboard, DrawingRenderer drawingCanvas) {
        this.whiteboard = whiteboard;
        this.drawingCanvas = drawingCanvas;
    }

    public void setWhiteboard(Whiteboard whiteboard) {
        this.whiteboard = whiteboard;
    }

    public void setDrawingCanvas(DrawingRenderer drawingCanvas) {
        this.drawingCanvas = drawingCanvas;
    }

    @Override
    public void extendStroke(int pathId, float x, float y) {
        whiteboard.extendStroke(pathId, x, y);
    }

    @Override
    public void remove(int pathId) {
        whiteboard.remove(pathId);
    }

    @Override
    public void setTransform(TransformedPointer pointer) {
        whiteboard.setTransform(pointer);
    }

    @Override
    public void clear() {
        whiteboard.clear();
    }

    @Override
    public void transformDrawing(int drawingId, float[] matrix) {
        drawingCanvas.transformDrawing(drawingId, matrix);
    }

    @Override
    public void drawRect(int id, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor) {
        drawingCanvas.drawRect(id, left, top, right, bottom, strokeWidth, strokeColor, fillColor);
    }

    @Override
    public void drawEllipse(int id, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor) {
        drawingCanvas.drawEllipse(id, left, top, right, bottom, strokeWidth, strokeColor, fillColor);
    }

    @Override
    public void eraseDrawing(int id) {
        drawingCanvas.eraseDrawing(id);
    }
}
