/*
 * Keeps a view's scale in step with its content size and scale type: each setter stores its value
 * and posts a recompute to the view, which applies ScaleCalculator's factors to scaleX and scaleY.
 * Because of the post, width and height are read when the runnable runs, not at call time.
 */
package com.mivilin.rescuesdk.internal;

import android.view.View;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

public class ScaleController {

    private final View view;
    private CameraStreamView.ScaleType scaleType;

    /**
     * Zero until setContentSize is called, which makes ScaleCalculator return 1 on both axes.
     */
    private float contentHeight;
    private float contentWidth;

    private ScaleController(View view) {
        // FIT_XY maps to scale 1 on both axes in ScaleCalculator.
        scaleType = CameraStreamView.ScaleType.FIT_XY;
        this.view = view;
    }

    public static ScaleController of(View view) {
        return new ScaleController(view);
    }

    public void setScaleType(CameraStreamView.ScaleType scaleType) {
        this.scaleType = scaleType;
        scheduleUpdate();
    }

    public void setContentSize(int width, int height) {
        this.contentWidth = width;
        this.contentHeight = height;
        scheduleUpdate();
    }

    public void refresh() {
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        view.post(() -> applyScale());
    }

    private void applyScale() {
        ScaleCalculator calculator = new ScaleCalculator(view.getWidth(), view.getHeight(),
                contentWidth, contentHeight, scaleType);
        view.setScaleX(calculator.getScaleX());
        view.setScaleY(calculator.getScaleY());
    }
}
