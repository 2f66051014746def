/*
 * Immutable base for a shaped whiteboard element: it keeps bounds, stroke width, stroke and fill
 * colors and a drawing id, and gives value equality over all of them. Subclasses add the shape by
 * implementing render, and each subclass builder gathers the fields before build creates the
 * element, so an element is never changed after construction.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.RectF;

import com.google.common.base.Objects;

public abstract class DrawingElement implements Renderable {
    protected final float left;

    protected final float right;

    protected final int id;

    protected final float bottom;

    protected final float top;

    protected final float strokeWidth;

    protected final int strokeColor;

    protected final int fillColor;

    /**
     * Parameters come in the order left, right, id, bottom, top, fill color, stroke width, stroke
     * color, which differs from the field and builder order; subclass constructors must reorder
     * their arguments to match, as RectDrawing and EllipseDrawing do.
     */
    public DrawingElement(float left, float right, int id, float bottom, float top, int meanColor, float strokeWidth, int strokeColor) {
        this.left = left;
        this.right = right;
        this.id = id;
        this.bottom = bottom;
        this.top = top;
        this.fillColor = meanColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getId() {
        return id;
    }

    @Override
    public int id() {
        return id;
    }

    @Override
    public RectF getBounds() {
        // A new RectF on every call, so callers may change the result without touching the
        // element; values pass as stored, so top can exceed bottom when the source used an upward
        // y axis.
        return new RectF(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;

        if (!(o instanceof DrawingElement)) return false;

        DrawingElement other = (DrawingElement) o;

        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==,
        // which keeps equality in step with the boxed float hashes used in hashCode.
        return Float.compare(other.left, left) == 0 &&
                Float.compare(other.top, top) == 0 &&
                Float.compare(other.right, right) == 0 &&
                Float.compare(other.bottom, bottom) == 0 &&
                Float.compare(other.strokeWidth, strokeWidth) == 0 &&
                strokeColor == other.strokeColor &&
                fillColor == other.fillColor &&
                id == other.id;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(left, top, right, bottom, strokeWidth, strokeColor, fillColor, id);
    }

    /**
     * Unset stroke width and colors stay 0, so an element built without the with-calls has zero
     * width and color value 0.
     */
    public abstract static class Builder {
        private final int id;
        private final float left;
        private final float top;
        private final float right;
        private final float bottom;
        private float strokeWidth;
        private int strokeColor;
        private int fillColor;

        public Builder(int id, float left, float top, float right, float bottom) {
            this.id = id;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public Builder withStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder withStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder withFillColor(int meanColor) {
            this.fillColor = meanColor;
            return this;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }

        public int getId() {
            return id;
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public int getFillColor() {
            return fillColor;
        }

        public abstract Renderable build();
    }

}
