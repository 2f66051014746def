/*
 * Holds a path together with its stroke and fill paints; moveTo and lineTo extend the path, and
 * transform writes a transformed copy into the caller's path while this path stays as it is.
 */
package com.mivilin.rescuesdk.internal;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

public class StrokePath {
    public final Paint strokePaint;
    public final Paint fillPaint;
    private Path path;

    public StrokePath(Path path, Paint strokePaint, Paint fillPaint) {
        this.path = path;
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void transform(Matrix matrix, Path transformedPath) {
        path.transform(matrix, transformedPath);
    }
}
