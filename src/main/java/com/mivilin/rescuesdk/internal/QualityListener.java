/*
 * Receives quality levels, can forward them to added listeners, and scales points and ints.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Point;

public interface QualityListener {

    Point scalePoint(Point p);

    void setQuality(QualityLevel quality);

    void addListener(QualityListener listener);

    int scaleInt(int x);
}
