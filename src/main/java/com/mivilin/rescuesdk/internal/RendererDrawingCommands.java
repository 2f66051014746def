/*
 * Carries out each batch command by calling the renderer once per element or id, in array order.
 */
package com.mivilin.rescuesdk.internal;

public class RendererDrawingCommands implements DrawingCommands {
    private final DrawingRenderer renderer;

    public RendererDrawingCommands(DrawingRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void draw(Renderable[] element) {
        for (Renderable renderable : element) {
            renderable.render(renderer);
        }
    }

    @Override
    public void removeDrawing(int[] drawingIds) {
        for (int i = 0; i < drawingIds.length; i++) {
            renderer.eraseDrawing(drawingIds[i]);
        }
    }

    @Override
    public void transform(int[] drawingIds, float[][] matrices) {
        // Matrices pair with ids by index: a matrices array shorter than the ids throws
        // ArrayIndexOutOfBoundsException, and extra matrices are ignored.
        for (int i = 0; i < drawingIds.length; i++) {
            renderer.transformDrawing(drawingIds[i], matrices[i]);
        }
    }
}
