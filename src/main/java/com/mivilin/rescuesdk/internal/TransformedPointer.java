/*
 * Holds a pointer id with the six values of a 2D affine transform and turns them into the
 * nine-value row-major array that android.graphics.Matrix.setValues reads.
 */
package com.mivilin.rescuesdk.internal;

public class TransformedPointer {
    private final int pointerId;
    private final float scaleX;
    private final float skewY;
    private final float skewX;
    private final float scaleY;
    private final float translateX;
    private final float translateY;

    /**
     * Takes skewY before skewX; toMatrixValues puts them back in matrix order.
     */
    public TransformedPointer(int pointerId, float scaleX, float skewY, float skewX, float scaleY, float translateX, float translateY) {
        this.pointerId = pointerId;
        this.scaleX = scaleX;
        this.skewY = skewY;
        this.skewX = skewX;
        this.scaleY = scaleY;
        this.translateX = translateX;
        this.translateY = translateY;
    }

    public int getPointerId() {
        return pointerId;
    }

    public float[] toMatrixValues() {
        // A pure shift built as (id, 1, 0, 0, 1, 5, 7) gives 1, 0, 5, 0, 1, 7, 0, 0, 1; the last
        // row is fixed, so there is no perspective.
        return new float[]{
                scaleX,
                skewX,
                translateX,

                skewY,
                scaleY,
                translateY,

                0.0f,
                0.0f,
                1.0f
        };
    }

}
