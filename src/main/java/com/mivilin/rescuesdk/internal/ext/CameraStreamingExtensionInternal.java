/*
 * Keeps the current camera view components and one whiteboard decorator whose delegates switch
 * between the view's own objects and null-object implementations. startRendering installs the
 * view's whiteboard and canvas, then hands the view's blur controller to the pooled session
 * controller and resets its streams. stopRendering restores the null objects, tells any available
 * controller to stop, then releases the pool. getWhiteboard and getDrawingCanvas both return the
 * same decorator, so callers keep one reference that stays valid across view changes.
 */
package com.mivilin.rescuesdk.internal.ext;

import com.google.inject.Inject;
import com.mivilin.rescuesdk.internal.Whiteboard;
import com.mivilin.rescuesdk.internal.AdvancedWhiteBoardDecorator;
import com.mivilin.rescuesdk.internal.DrawingRenderer;
import com.mivilin.rescuesdk.internal.NullObjectFactory;
import com.mivilin.rescuesdk.internal.ObjectPool;
import com.mivilin.rescuesdk.internal.SessionController;
import com.mivilin.rescuesdk.internal.CameraViewComponents;
import com.mivilin.rescuesdk.internal.NullViewProvider;

public class CameraStreamingExtensionInternal {
    private ObjectPool<SessionController> mediaSessionMediatorHolder;
    private CameraViewComponents cameraStreamViewAdapter;
    /**
     * Created once in the constructor and never replaced; only its whiteboard and canvas delegates
     * change.
     */
    private AdvancedWhiteBoardDecorator advancedWhiteBoardDecorator;

    @Inject
    public CameraStreamingExtensionInternal(ObjectPool<SessionController> mediaSessionMediatorHolder) {
        this.mediaSessionMediatorHolder = mediaSessionMediatorHolder;
        // Starts with null components and null-object delegates, so calls made before
        // startRendering reach no real view.
        this.cameraStreamViewAdapter = new NullViewProvider();
        final NullObjectFactory nullObjectFactory = NullObjectFactory
                .createFactory(new Class[]{Whiteboard.class, DrawingRenderer.class});

        advancedWhiteBoardDecorator = new AdvancedWhiteBoardDecorator(nullObjectFactory.asInterface(Whiteboard.class),
                nullObjectFactory.asInterface(DrawingRenderer.class));
    }

    public void startRendering(CameraViewComponents cameraStreamViewAdapter) {
        this.cameraStreamViewAdapter = cameraStreamViewAdapter;
        advancedWhiteBoardDecorator.setWhiteboard(cameraStreamViewAdapter.getWhiteboard());
        advancedWhiteBoardDecorator.setDrawingCanvas(cameraStreamViewAdapter.getDrawingCanvas());
        // The view's blur controller receives the frames, then the streams are reset for the new
        // view.
        mediaSessionMediatorHolder.obtain(sessionController -> {
            if (cameraStreamViewAdapter != null) {
                sessionController.dispatchMessage(this.cameraStreamViewAdapter.getBlurController());
                sessionController.resetStreams();
            }
        });
    }

    public void stopRendering() {
        // Resets to the same null state the constructor sets up.
        cameraStreamViewAdapter = new NullViewProvider();
        final NullObjectFactory nullObjectFactory = NullObjectFactory
                .createFactory(new Class[]{Whiteboard.class, DrawingRenderer.class});

        advancedWhiteBoardDecorator.setWhiteboard(nullObjectFactory.asInterface(Whiteboard.class));
        advancedWhiteBoardDecorator.setDrawingCanvas(nullObjectFactory.asInterface(DrawingRenderer.class));
        // Runs the stop call while the pool still holds the controller; the release comes after
        // it.
        mediaSessionMediatorHolder.runIfAvailable(SessionController::stopRendering);
        mediaSessionMediatorHolder.release();
    }

    public void flashOn() {
        mediaSessionMediatorHolder.runIfAvailable(SessionController::flashOn);
    }

    public void flashOff() {
        mediaSessionMediatorHolder.runIfAvailable(SessionController::flashOff);
    }

    /**
     * Exposes the same pool the facade's calls use.
     */
    public ObjectPool<SessionController> getMediaSessionMediatorHolder() {
        return mediaSessionMediatorHolder;
    }

    /**
     * Returns the decorator rather than the view's whiteboard, so the result stays usable after
     * the view is replaced or removed.
     */
    public Whiteboard getWhiteboard() {
        return advancedWhiteBoardDecorator;
    }

    public DrawingRenderer getDrawingCanvas() {
        return advancedWhiteBoardDecorator;
    }
}
