// Stand-in for the Orange trail-drawing library's drawer interface (com.orange.dgil.trail, not
// served): only the members the SDK's whiteboard calls.
package com.orange.dgil.trail.android;

import android.graphics.Canvas;

import com.orange.dgil.trail.android.animation.AnimParameters;
import com.orange.dgil.trail.android.animation.IAnimListener;

public interface ITrailDrawer {
    void setMultistrokeEnabled(boolean enabled);

    TrailOptions getTrailOptions();

    void setAnimationListener(IAnimListener listener);

    void touchDown(int x, int y);

    void touchMove(int x, int y);

    void touchUp();

    AnimParameters getAnimationParameters();

    /**
     * Fades the trail out, drawn in the given colour, then reports animationFinished.
     */
    void animateAlpha(int color);

    void draw(Canvas canvas);

    void clear();
}
