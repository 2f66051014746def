/*
 * Inflates a layout that holds a whiteboard canvas and a GL surface view, and keeps a reference to
 * each child. Each of the three constructors inflates the layout and then looks up both children,
 * so the fields are set by the end of construction. setScaleType passes one scale type to both
 * children through their scalers.
 */
package com.mivilin.rescuesdk.api.ext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.annimon.stream.Stream;
import com.mivilin.rescuesdk.ext.remotecameraview.R;
import com.mivilin.rescuesdk.internal.ScalerHolder;
import com.mivilin.rescuesdk.internal.streaming.renderer.CustomGLSurfaceView;
import com.mivilin.rescuesdk.internal.streaming.whiteboard.AdvancedWhiteBoardAndDrawingCanvasView;

import java.util.Arrays;

/**
 * Helper view for rendering camera stream using {@link CameraStreamingExtension}.
 *
 * @see CameraStreamingExtension
 * @see CameraStreamingExtension#startRendering(CameraStreamView)
 */
public class CameraStreamView extends FrameLayout {

    /**
     * Assigned by every constructor from the inflated layout; setScaleType reads both fields.
     */
    private CustomGLSurfaceView glSurfaceView;
    private AdvancedWhiteBoardAndDrawingCanvasView whiteBoardCanvas;

    public CameraStreamView(Context context) {
        super(context);
        // Inflation must come before findViewById, because the two child views only exist once the
        // layout has been added under this view.
        inflate(getContext(), R.layout.camera_stream_view, this);
        this.whiteBoardCanvas = findViewById(R.id.vsv_whiteboard_view);
        this.glSurfaceView = findViewById(R.id.vsv_camera_view);
    }

    public CameraStreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.camera_stream_view, this);
        this.whiteBoardCanvas = findViewById(R.id.vsv_whiteboard_view);
        this.glSurfaceView = findViewById(R.id.vsv_camera_view);
    }

    public CameraStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.camera_stream_view, this);
        this.whiteBoardCanvas = findViewById(R.id.vsv_whiteboard_view);
        this.glSurfaceView = findViewById(R.id.vsv_camera_view);
    }

    /**
     * Helper method for setting the scale type of the rendering.
     *
     * @param scaleType {@link ScaleType} instance representing the desired scaling.
     */
    public void setScaleType(ScaleType scaleType) {
        // The array is typed ScalerHolder[], so both views must implement ScalerHolder; each
        // holder's scaler gets the same scale type, so the whiteboard and the video are scaled
        // alike.
        Stream.of(Arrays.asList(new ScalerHolder[]{whiteBoardCanvas, glSurfaceView}))
                .map(ScalerHolder::getScaler)
                .forEach(scaler -> scaler.setScaleType(scaleType));
    }

    /**
     * List of supported scale types.
     */
    public enum ScaleType {
        CENTER_CROP,
        CENTER_INSIDE,
        FIT_XY;
    }
}
