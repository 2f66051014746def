/*
 * Shows a WhiteboardCanvas in an overlay window that takes no focus or touches. Canvas work is
 * posted to a main-looper handler, and the canvas is created by a task posted from the
 * constructor, so later posted calls find it in place. show makes the window full screen; laser
 * pointer mode shrinks it to the pointer's size and moves the whole window on each press. After
 * pointer changes, presses and clears, updateVisibility adds the window while the canvas is active
 * and removes it otherwise.
 */
package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.mivilin.rescuesdk.internal.streaming.whiteboard.WhiteboardCanvas;

public class WhiteboardOverlay implements WhiteboardController {

    private static final int OVERLAY_FLAGS =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE // don't take input focus
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE // don't take touch events
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN; // lay out within the entire screen
    private final Handler handler;

    private final WindowOperations windowOperations;

    /**
     * Guarded by the synchronized attach, detach and layout methods so the window is added or
     * removed once per state change.
     */
    private boolean attached;

    private WhiteboardCanvas canvas;

    /**
     * Null until show or enabling the laser pointer creates it; each replaces it.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Written on the calling thread and read later inside posted tasks.
     */
    private boolean laserPointerOn;

    private final Context context;

    private PointerPaints paints;

    public WhiteboardOverlay(Context context, WindowOperations windowOperations, PointerPaints paints) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper());
        this.windowOperations = windowOperations;
        setPaints(paints);
    }

    private void setPaints(PointerPaints paints) {
        this.paints = paints;
        // canvas stays null until this task runs on the main thread.
        handler.post(() -> createCanvas(paints));
    }

    private void createCanvas(PointerPaints paints) {
        canvas = new WhiteboardCanvas(context, paints);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void setLaserPointer(final boolean enabled) {
        laserPointerOn = enabled;
        handler.post(new Runnable() {
            @Override
            public void run() {
                canvas.setLaserPointer(enabled);
                if (enabled) {
                    resizeLayout();
                    // Half the pointer stroke width, cast to int first: width 41.6 gives 41 and
                    // then 20, near the middle of the resized window.
                    final int displacement = (int) paints.getPointerPaint().getStrokeWidth() / 2;
                    canvas.pointerDown(displacement, displacement);
                }
                updateVisibility();
            }
        });
    }

    private void applyMovePointer(int x, int y) {
        canvas.movePointer(x, y);
    }

    @Override
    public void movePointer(final int x, final int y) {
        handler.post(() -> applyMovePointer(x, y));
    }

    @Override
    public void pointerDown(final int x, final int y) {
        handler.post(() -> applyPointerDown(x, y));
    }

    private void applyPointerDown(int x, int y) {
        if (laserPointerOn) {
            final int displacement = (int) paints.getPointerPaint().getStrokeWidth() / 2;
            // In laser mode the window itself moves, centred on the press: x 100 with stroke width
            // 40 puts its left edge at 80.
            layoutParams.x = x - displacement;
            layoutParams.y = y - displacement;
            windowOperations.updateViewLayout(canvas, layoutParams);
        } else {
            canvas.pointerDown(x, y);
        }
        updateVisibility();
    }

    private void hideCanvas() {
        canvas.hide();
    }

    @Override
    public void hide() {
        handler.post(() -> hideCanvas());
    }

    @Override
    public void clear() {
        // Checked on the calling thread, so a clear arriving before the posted canvas creation has
        // run is dropped.
        if (canvas != null) {
            handler.post(() -> clearAndUpdate());
        }
    }

    private void clearAndUpdate() {
        canvas.clear();
        updateVisibility();
    }

    @Override
    public void show() {
        // Only sets full-screen layout params on the calling thread; the window is added later
        // when updateVisibility sees an active canvas.
        showFullScreen();
    }

    private void updateVisibility() {
        if (canvas.isActive()) {
            attachView();
        } else {
            detachView();
        }
    }

    private synchronized void attachView() {
        if (!attached) {
            windowOperations.addView(canvas, layoutParams);
            attached = true;
        }
    }

    private synchronized void detachView() {
        if (attached) {
            windowOperations.removeView(canvas);
            attached = false;
        }
    }

    private void resizeLayout() {
        // A square window as wide as the pointer stroke, for example 40 by 40 for width 40.
        final int size = (int) paints.getPointerPaint().getStrokeWidth();
        layoutParams = createLayoutParams(size, size);
        applyLayoutParams();
    }

    private WindowManager.LayoutParams createLayoutParams(int width, int height) {
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for overlay windows; older
        // versions get TYPE_SYSTEM_OVERLAY.
        final int windowLayoutType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        return new WindowManager.LayoutParams(width, height, windowLayoutType, OVERLAY_FLAGS, PixelFormat.TRANSLUCENT);
    }

    private void showFullScreen() {
        layoutParams = createLayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
        );
        applyLayoutParams();
    }

    private synchronized void applyLayoutParams() {
        // Top-left gravity makes x and y offsets from the screen's top-left corner, and each new
        // layout starts at the origin.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 0;
        layoutParams.y = 0;
        if (attached) {
            // Posted through the canvas so the update runs on its UI thread; updateLayout rechecks
            // attached because the window may be removed before it runs.
            canvas.post(() -> updateLayout());
        }
    }

    private synchronized void updateLayout() {
        if (attached) {
            windowOperations.updateViewLayout(canvas, layoutParams);
        }
    }
}
