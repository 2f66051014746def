/*
 * Holds the current quality level and passes every change on to added listeners. It uses the level
 * to convert coordinates: below HIGH, scalePoint halves and scaleInt doubles, while at HIGH both
 * return their input unchanged.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Point;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

public class QualityScaler implements QualityListener {

    protected QualityLevel quality;

    private final List<QualityListener> listeners;

    public QualityScaler() {
        this.quality = QualityLevel.DEFAULT();
        listeners = new ArrayList<>();
    }

    @Override
    public void setQuality(QualityLevel quality) {
        // A null level is stored as LOW, but listeners still receive the argument as passed, null
        // included.
        this.quality = Optional.ofNullable(quality).orElse(QualityLevel.DEFAULT());
        Stream.of(this.listeners).forEach(q -> notifyListener(quality, q));
    }

    private static void notifyListener(QualityLevel quality, QualityListener q) {
        q.setQuality(quality);
    }

    @Override
    public Point scalePoint(Point p) {
        switch (quality) {
            case MONO:
            case LOW:
            case MED:
                // Integer division truncates: (7, 5) becomes (3, 2), and doubling back with
                // scaleInt gives 6 and 4.
                return new Point(p.x / 2, p.y / 2);
            case HIGH:
            default:
                return p;
        }
    }

    @Override
    public int scaleInt(int x) {
        switch (quality) {
            case MONO:
            case LOW:
            case MED:
                return x * 2;
            case HIGH:
            default:
                return x;
        }
    }

    @Override
    public void addListener(QualityListener listener) {
        this.listeners.add(listener);
    }

}
