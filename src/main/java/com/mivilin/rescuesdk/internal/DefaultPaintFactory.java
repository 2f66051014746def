package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Fill and stroke paints of the technician's drawings; stroke widths are in dp.
 */
public class DefaultPaintFactory implements PaintFactory {
    private DisplayMetrics metrics;

    @Override
    public Paint createPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    @Override
    public Paint createStrokePaint(int color, float strokeWidth) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(metrics == null ? strokeWidth
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, metrics));
        return paint;
    }

    @Override
    public void setDisplayMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }
}
