/*
 * Connects one CameraStreamView's whiteboard view and GL camera view to the CameraViewComponents
 * interface, built through assisted injection. The constructor puts a GlCameraRenderer on the
 * camera view and wraps that renderer's blur controller in a ResolutionTrackingSink. The sink's
 * listener passes each reported width and height to the scale controllers of whichever views are
 * still reachable. Views are held only weakly, so the view getters can return null.
 */
package com.mivilin.rescuesdk.internal;

import com.annimon.stream.Stream;
import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;
import com.mivilin.rescuesdk.api.ext.CameraStreamView;
import com.mivilin.rescuesdk.ext.remotecameraview.R;
import com.mivilin.rescuesdk.internal.streaming.renderer.CustomGLSurfaceView;
import com.mivilin.rescuesdk.internal.streaming.whiteboard.AdvancedWhiteBoardAndDrawingCanvasView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public class CameraViewComponentsImpl implements CameraViewComponents {
    /**
     * Weak references stop this object from keeping the views alive, so every read must handle
     * null.
     */
    private final WeakReference<AdvancedWhiteBoardAndDrawingCanvasView> whiteboardRef;
    private final WeakReference<CustomGLSurfaceView> cameraViewRef;
    private BlurController blurController;

    @Override
    public Whiteboard getWhiteboard() {
        return getWhiteboardView();
    }

    @Inject
    public CameraViewComponentsImpl(@Assisted CameraStreamView streamView) {
        AdvancedWhiteBoardAndDrawingCanvasView whiteboard = streamView.findViewById(R.id.vsv_whiteboard_view);
        whiteboardRef = new WeakReference<>(whiteboard);
        CustomGLSurfaceView surfaceView = streamView.findViewById(R.id.vsv_camera_view);
        cameraViewRef = new WeakReference<>(surfaceView);
        // The sink gets the renderer's blur controller as its target and is itself handed out as
        // the blur controller; the resolutions it reports go to onNewResolution.
        ResolutionTrackingSink resolutionTrackingSink = new ResolutionTrackingSink();
        // No field keeps the renderer. It stays reachable because it installs itself on the
        // surface view and because the controller it creates holds it.
        GlCameraRenderer renderer = new GlCameraRenderer(surfaceView);
        resolutionTrackingSink.setTarget(renderer.createBlurController());
        resolutionTrackingSink.setListener(this::onNewResolution);
        this.blurController = resolutionTrackingSink;
    }

    /**
     * Replaces the renderer with one that only clears the screen. Does nothing once the camera
     * view has been collected.
     */
    public void stopRendering() {
        CustomGLSurfaceView surfaceView = cameraViewRef.get();
        if (surfaceView != null) {
            surfaceView.setRenderer(new NoOpRenderer());
        }
    }

    public BlurController getBlurController() {
        return blurController;
    }

    public AdvancedWhiteBoardAndDrawingCanvasView getWhiteboardView() {
        return whiteboardRef.get();
    }

    public DrawingRenderer getDrawingCanvas() {
        return whiteboardRef.get();
    }

    /**
     * Example: a reported 1280x720 becomes setContentSize(1280, 720) on the scaler of the
     * whiteboard and of the camera view, and withoutNulls skips any view that has been collected.
     */
    private void onNewResolution(int width, int height) {
        Stream.of(Arrays.asList(whiteboardRef, cameraViewRef))
                .map(Reference::get)
                .withoutNulls()
                .map(ScalerHolder::getScaler)
                .forEach(scaleController -> resizeView(width, height, scaleController));
    }

    private static void resizeView(int width, int height, ScaleController scaleController) {
        scaleController.setContentSize(width, height);
    }
}
