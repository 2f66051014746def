/*
 * Creates fill paints from a color and stroke paints from a color and width; display metrics are
 * set separately.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;
import android.util.DisplayMetrics;

public interface PaintFactory {
    Paint createPaint(int color);

    Paint createStrokePaint(int color, float strokeWidth);

    void setDisplayMetrics(DisplayMetrics metrics);
}
