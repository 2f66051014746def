// Stand-in for the Orange trail-drawing library's drawer (com.orange.dgil.trail, not served): it
// records the strokes of a trail, draws them on the view's Canvas with the options' colour, quill
// width and shadow, and fades them out on the main thread when asked.
package com.orange.dgil.trail.android.impl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.orange.dgil.trail.android.ITrailDrawer;
import com.orange.dgil.trail.android.TrailOptions;
import com.orange.dgil.trail.android.animation.AnimParameters;
import com.orange.dgil.trail.android.animation.IAnimListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrailDrawer implements ITrailDrawer {
    private static final long FRAME_MS = 16;

    private final View view;
    private final TrailOptions trailOptions = new TrailOptions();
    private final AnimParameters animParameters = new AnimParameters();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Path> strokes = new CopyOnWriteArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean multistroke;
    private Path current;
    private IAnimListener animListener;
    private int fadeColor;
    private float alpha = 1f;
    private long fadeStart;
    private Runnable fadeStep;

    public TrailDrawer(View view) {
        this.view = view;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void setMultistrokeEnabled(boolean enabled) {
        multistroke = enabled;
    }

    @Override
    public TrailOptions getTrailOptions() {
        return trailOptions;
    }

    @Override
    public void setAnimationListener(IAnimListener listener) {
        animListener = listener;
    }

    /**
     * Starts a stroke; without multistroke the earlier strokes go.
     */
    @Override
    public void touchDown(int x, int y) {
        stopFade();
        if (!multistroke) {
            strokes.clear();
        }
        current = new Path();
        current.moveTo(x, y);
        strokes.add(current);
        view.postInvalidate();
    }

    @Override
    public void touchMove(int x, int y) {
        if (current == null) {
            throw new IllegalArgumentException("touchMove without touchDown");
        }
        current.lineTo(x, y);
        view.postInvalidate();
    }

    @Override
    public void touchUp() {
        current = null;
    }

    @Override
    public AnimParameters getAnimationParameters() {
        return animParameters;
    }

    @Override
    public void animateAlpha(int color) {
        stopFade();
        fadeColor = color;
        current = null;
        fadeStart = SystemClock.uptimeMillis() + animParameters.getPreDelayMs();
        fadeStep = this::fadeStep;
        handler.postDelayed(fadeStep, animParameters.getPreDelayMs());
    }

    private void fadeStep() {
        long elapsed = SystemClock.uptimeMillis() - fadeStart;
        int duration = Math.max(1, animParameters.getDurationMs());
        alpha = Math.max(0f, 1f - (float) elapsed / duration);
        view.invalidate();
        if (alpha > 0f) {
            handler.postDelayed(fadeStep, FRAME_MS);
        } else {
            fadeStep = null;
            if (animListener != null) {
                animListener.animationFinished();
            }
        }
    }

    private void stopFade() {
        if (fadeStep != null) {
            handler.removeCallbacks(fadeStep);
            fadeStep = null;
        }
        alpha = 1f;
    }

    @Override
    public void draw(Canvas canvas) {
        if (strokes.isEmpty()) {
            return;
        }
        int color = fadeStep != null ? fadeColor : trailOptions.getColor();
        paint.setColor(Color.argb(Math.round(Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color)));
        paint.setStrokeWidth(trailOptions.getQuillParameters().getStrokeWidthPixels(view.getResources().getDisplayMetrics().xdpi));
        if (trailOptions.isShadowEnabled()) {
            paint.setShadowLayer(paint.getStrokeWidth(), 1, 1, trailOptions.getShadowColor());
        } else {
            paint.clearShadowLayer();
        }
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }

    @Override
    public void clear() {
        stopFade();
        strokes.clear();
        current = null;
        view.postInvalidate();
    }
}
