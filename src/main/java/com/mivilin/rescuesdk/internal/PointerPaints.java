/*
 * Supplies the paint for the pointer and the paint for the overlay.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Paint;

public interface PointerPaints {
    Paint getPointerPaint();

    Paint getOverlayPaint();
}
