/*
 * Gives access to the drawing canvas, whiteboard and blur controller of one camera stream view,
 * and Factory builds one for each CameraStreamView.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

public interface CameraViewComponents {
    DrawingRenderer getDrawingCanvas();

    Whiteboard getWhiteboard();

    BlurController getBlurController();

    interface Factory {
        CameraViewComponents create(CameraStreamView csv);
    }
}
