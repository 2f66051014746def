/*
 * Carries out draw, erase and transform commands on the drawing canvas of
 * CameraStreamingExtensionInternal. The extension is resolved through the Provider at every step
 * rather than at construction.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Provider;
import com.mivilin.rescuesdk.internal.DrawingCommands;
import com.mivilin.rescuesdk.internal.Renderable;

/**
 * Provides delayed access to the CameraStreamingExtension drawing canvas:
 * the extension is only looked up when a drawing, removal or transform is requested.
 */
public class LazyDrawingCommands implements DrawingCommands {
    private Provider<CameraStreamingExtensionInternal> extension;

    public LazyDrawingCommands(Provider<CameraStreamingExtensionInternal> extension) {
        this.extension = extension;
    }

    @Override
    public void draw(Renderable[] renderables) {
        // The extension and canvas are looked up again for each element. An empty array never
        // touches the provider.
        for (Renderable renderable : renderables) {
            renderable.render(extension.get().getDrawingCanvas());
        }
    }

    @Override
    public void removeDrawing(int[] handles) {
        for (int handle : handles) {
            extension.get().getDrawingCanvas().eraseDrawing(handle);
        }
    }

    @Override
    public void transform(int[] handles, float[][] matrices) {
        // matrices is indexed by each handle's position, so it needs at least as many entries as
        // handles. For handles {4, 9}, handle 9 gets matrices[1].
        for (int i = 0; i < handles.length; i++) {
            extension.get().getDrawingCanvas().transformDrawing(handles[i], matrices[i]);
        }
    }
}
