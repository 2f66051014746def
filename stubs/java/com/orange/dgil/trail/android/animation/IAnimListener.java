// Stand-in for the Orange trail-drawing library's animation listener (com.orange.dgil.trail, not
// served).
package com.orange.dgil.trail.android.animation;

public interface IAnimListener {
    void animationFinished();
}
