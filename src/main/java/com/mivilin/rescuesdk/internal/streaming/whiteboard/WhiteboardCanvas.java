/*
 * Draws a red, shadowed trail behind a remote pointer with an external trail-drawing library, plus
 * an optional laser-pointer dot on top. The WhiteboardController callbacks map to trail gestures:
 * movePointer starts a trail with touchDown, pointerDown extends it with touchMove while touching,
 * hide lifts it with touchUp, and clear fades it with an alpha animation whose listener callback
 * wipes it. trailIdle tracks whether a segment has been drawn since the trail started, hasTrail
 * whether one exists to show, and isActive reports whether a trail or the dot is visible.
 * IllegalArgumentException from the library's gesture, animation and draw calls is swallowed.
 */
package com.mivilin.rescuesdk.internal.streaming.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.mivilin.rescuesdk.internal.PointerPaints;
import com.mivilin.rescuesdk.internal.WhiteboardController;
import com.orange.dgil.trail.android.ITrailDrawer;
import com.orange.dgil.trail.android.animation.IAnimListener;
import com.orange.dgil.trail.android.impl.TrailDrawer;

/**
 * A View for drawing the pointer "tail".
 */
public class WhiteboardCanvas extends View implements WhiteboardController, IAnimListener {

    private static final int TRAIL_COLOR = Color.RED;
    public static final int QUILL_WIDTH_UM = 1500;
    public static final int QUILL_HEIGHT_UM = 500;
    public static final int QUILL_ANGLE_DEG = 90;
    /**
     * The paint's stroke width, truncated to int, used as the half-size of the square repainted
     * around the dot.
     */
    private final int pointerRadius;
    private final Paint pointerPaint;

    private int pointerX;
    private int pointerY;
    private boolean pointerActive;
    private boolean touching;
    private boolean hasTrail;
    /**
     * True until pointerDown adds a segment; hide and clear read it to decide whether to lift or
     * fade the trail.
     */
    private boolean trailIdle =true;

    private ITrailDrawer trailDrawer = new TrailDrawer(this);

    public WhiteboardCanvas(Context context, PointerPaints pointerPaints) {
        super(context);
        trailDrawer.setMultistrokeEnabled(true);
        trailDrawer.getTrailOptions().setColor(TRAIL_COLOR);
        trailDrawer.getTrailOptions().setShadowEnabled(true);
        trailDrawer.getTrailOptions().setShadowColor(Color.BLACK);
        trailDrawer.setAnimationListener(this);
        trailDrawer.getTrailOptions().getQuillParameters().setQuillWidthHeightMicrometers(QUILL_WIDTH_UM, QUILL_HEIGHT_UM);
        trailDrawer.getTrailOptions().getQuillParameters().setQuillAngleDeg(QUILL_ANGLE_DEG);

        pointerPaint = pointerPaints.getPointerPaint();
        pointerRadius = (int) pointerPaint.getStrokeWidth();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void show() {
    }

    @Override
    public void setLaserPointer(boolean left) {
        // True shows the dot at the current position; only the small square around it is
        // repainted.
        pointerActive = left;
        invalidatePointer();
    }

    /**
     * Moves the pointer location and starts a new trail unless the laser pointer is shown.
     */
    @Override
    public void movePointer(int newPointerX, int newPointerY) {
        // While the laser dot is shown no trail is started and trailIdle is left unchanged.
        if (!pointerActive ) {
            try {
                trailDrawer.touchDown(newPointerX, newPointerY);
            } catch (IllegalArgumentException iae) {
            }
            trailIdle = true;
        }
        pointerX = newPointerX;
        pointerY = newPointerY;
        // Set even when no trail was started, so pointerDown will still send touchMove.
        touching = true;
    }

    @Override
    public void pointerDown(int newPointerX, int newPointerY) {
        // A repeated position, such as (100, 200) twice in a row, changes nothing and repaints
        // nothing.
        if (newPointerX == pointerX && newPointerY == pointerY) {
            return;
        }

        // Invalidating before and after the move repaints both the old and the new dot area.
        if (pointerActive) {
            invalidatePointer();
        }

        if (touching) {
            try {
                trailDrawer.touchMove(newPointerX, newPointerY);
            } catch (IllegalArgumentException iae) {
            }
            // Marks that a segment exists, so hide must call touchUp and clear must fade.
            trailIdle = false;
            hasTrail = true;
        }

        pointerX = newPointerX;
        pointerY = newPointerY;

        if (pointerActive) {
            invalidatePointer();
        }
    }

    @Override
    public void hide() {
        touching = false;
        // trailIdle is not reset here, so a later clear still fades the trail; nothing is
        // invalidated here.
        if (!trailIdle) {
            try {
                trailDrawer.touchUp();
            } catch (IllegalArgumentException iae) {
            }
        }
    }

    @Override
    public void clear() {
        touching = false;
        if (!trailIdle) {
            try {
                // The fade parameters (0, 500) are set before every fade; animationFinished,
                // registered as the listener in the constructor, resets the state when the library
                // reports the end.
                trailDrawer.getAnimationParameters().setTimeProperties(0, 500);
                trailDrawer.animateAlpha(TRAIL_COLOR);
            } catch (IllegalArgumentException iae) {
            }
        } else {
            // An idle trail has nothing to fade, so the listener method is called directly to
            // clear it at once.
            animationFinished();
        }
        // Repaints the whole view, not just the dot area.
        invalidate(0, 0, getWidth(), getHeight());
    }

    public boolean isActive() {
        // hasTrail turns true only after a touchMove segment and false only in animationFinished.
        return hasTrail || pointerActive;
    }

    public Paint getPointerPaint() {
        return pointerPaint;
    }

    private void invalidatePointer() {
        // A square of side 2 * (radius + 1) around the dot: pointer (100, 100) with radius 10
        // gives 89, 89 to 111, 111.
        invalidate(
                pointerX - pointerRadius - 1,
                pointerY - pointerRadius - 1,
                pointerX + pointerRadius + 1,
                pointerY + pointerRadius + 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        try {
            trailDrawer.draw(canvas);
        } catch (IllegalArgumentException iae) {
        }

        // Drawn after the trail so the dot stays on top.
        drawPointer(canvas);
    }

    private void drawPointer(final Canvas canvas) {
        if (pointerActive) {
            canvas.drawPoint(pointerX, pointerY, pointerPaint);
        }
    }

    @Override
    public void animationFinished() {
        trailIdle = true;
        // Unlike the gesture and draw calls, this call is not wrapped in a catch.
        trailDrawer.clear();
        hasTrail = false;
    }

}
