// Stand-in for the Orange trail-drawing library's animation timing (com.orange.dgil.trail, not
// served): the delay before a fade and its duration, in milliseconds.
package com.orange.dgil.trail.android.animation;

public class AnimParameters {
    private int preDelayMs;
    private int durationMs = 300;

    public void setTimeProperties(int preDelayMs, int durationMs) {
        this.preDelayMs = preDelayMs;
        this.durationMs = durationMs;
    }

    public int getPreDelayMs() {
        return preDelayMs;
    }

    public int getDurationMs() {
        return durationMs;
    }
}
