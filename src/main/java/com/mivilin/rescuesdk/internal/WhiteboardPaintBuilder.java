package com.mivilin.rescuesdk.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * The whiteboard's paints: a red, round laser pointer 24 dp wide and a red 4 dp overlay stroke.
 */
public class WhiteboardPaintBuilder implements PointerPaints {
    private final Paint pointerPaint;
    private final Paint overlayPaint;

    public WhiteboardPaintBuilder(Context context) {
        pointerPaint = stroke(context, 24);
        overlayPaint = stroke(context, 4);
    }

    private static Paint stroke(Context context, float dp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
        return paint;
    }

    @Override
    public Paint getPointerPaint() {
        return pointerPaint;
    }

    @Override
    public Paint getOverlayPaint() {
        return overlayPaint;
    }
}
