/*
 * Computes X and Y scale factors that stretch one axis of a view so content of another aspect
 * ratio is cropped to fill it or shrunk to fit inside it. Only CENTER_CROP and CENTER_INSIDE
 * change anything; other scale types, a view height of 0 or a content dimension of 0 give 1 on
 * both axes.
 */
package com.mivilin.rescuesdk.internal;

import com.mivilin.rescuesdk.api.ext.CameraStreamView;

class ScaleCalculator {
    private final double viewWidth;
    private final double viewHeight;
    private final double contentWidth;
    private final double contentHeight;
    private final CameraStreamView.ScaleType scaleType;

    ScaleCalculator(double viewWidth, double viewHeight, double contentWidth, double contentHeight,
                    CameraStreamView.ScaleType scaleType) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.scaleType = scaleType;
    }

    /**
     * At most one axis differs from 1: Y grows for CENTER_CROP when the view is wider than the
     * content, and shrinks for CENTER_INSIDE otherwise. Example: view 200x100 (ratio 2), content
     * 100x100 (ratio 1), CENTER_CROP gives Y = 200*100/(100*100) = 2.
     */
    float getScaleY() {
        if (viewHeight > 0 && contentWidth > 0 && contentHeight > 0) {
            if (scaleType == CameraStreamView.ScaleType.CENTER_CROP &&
                    viewWidth / viewHeight > contentWidth / contentHeight) {
                return (float) (viewWidth * contentHeight / (contentWidth * viewHeight));
            } else if (scaleType == CameraStreamView.ScaleType.CENTER_INSIDE &&
                    viewWidth / viewHeight <= contentWidth / contentHeight) {
                return (float) (viewWidth * contentHeight / (contentWidth * viewHeight));
            } else {
                return 1;
            }
        }
        return 1;
    }

    /**
     * Mirror of getScaleY with the ratio inverted. Example: view 100x100, content 200x100,
     * CENTER_CROP gives X = 200*100/(100*100) = 2; view 200x100, content 100x100, CENTER_INSIDE
     * gives X = 0.5.
     */
    float getScaleX() {
        if (viewHeight > 0 && contentWidth > 0 && contentHeight > 0) {
            if (scaleType == CameraStreamView.ScaleType.CENTER_CROP &&
                    viewWidth / viewHeight <= contentWidth / contentHeight) {
                return (float) (contentWidth * viewHeight / (viewWidth * contentHeight));
            } else if (scaleType == CameraStreamView.ScaleType.CENTER_INSIDE &&
                    viewWidth / viewHeight > contentWidth / contentHeight) {
                return (float) (contentWidth * viewHeight / (viewWidth * contentHeight));
            } else {
                return 1;
            }
        }
        return 1;
    }
}
