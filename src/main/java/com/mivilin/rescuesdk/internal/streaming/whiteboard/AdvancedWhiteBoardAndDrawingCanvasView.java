/*
 * Keeps drawable paths keyed by integer id, each with an optional transform matrix under the same
 * id, and redraws them all on every onDraw. Freehand strokes grow point by point through
 * extendStroke, rectangles and ellipses replace any path with the same id, and transforms are
 * stored apart so they can change without rebuilding a path. The mutators may run off the UI
 * thread: both maps are concurrent, each path is locked while it is extended or transformed, and
 * redraws are requested with postInvalidate. Path coordinates are normalized to the view centre:
 * in a 1080x1920 view the halves are 540 and 960, so a point (0.5, -0.5) scales to (270, -480)
 * and, after the translate, lands at (810, 480).
 */
package com.mivilin.rescuesdk.internal.streaming.whiteboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mivilin.rescuesdk.internal.DefaultPaintFactory;
import com.mivilin.rescuesdk.internal.DrawingRenderer;
import com.mivilin.rescuesdk.internal.PaintFactory;
import com.mivilin.rescuesdk.internal.ScaleController;
import com.mivilin.rescuesdk.internal.ScalerHolder;
import com.mivilin.rescuesdk.internal.StrokePath;
import com.mivilin.rescuesdk.internal.TransformedPointer;
import com.mivilin.rescuesdk.internal.Whiteboard;
import com.mivilin.rescuesdk.internal.WhiteboardPaintBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Custom view to draw whiteboards with by using arbitrary paths. The drawn paths are
 * identified and they can be updated dynamically during drawing. This can be used for the
 * {@link Whiteboard} functionality.
 */
public class AdvancedWhiteBoardAndDrawingCanvasView extends View implements Whiteboard, DrawingRenderer, ScalerHolder {
    /**
     * Freehand strokes and shapes share this one id space, and the matrices map is read with the
     * same keys, including pointer ids from setTransform.
     */
    private final Map<Integer, StrokePath> strokes = new ConcurrentHashMap<>();
    private final Map<Integer, Matrix> matrices = new ConcurrentHashMap<>();
    /**
     * scaleMatrix and tempPath are scratch objects rebuilt on every onDraw instead of being
     * allocated per frame.
     */
    private final Matrix scaleMatrix = new Matrix();
    private final Path tempPath = new Path();
    private final ScaleController sizeHelper = ScaleController.of(this);
    private PaintFactory paintFactory = new DefaultPaintFactory();
    /**
     * Used as the first paint of every freehand stroke; getContext() is already set here because
     * field initializers run after the superclass constructor.
     */
    private final Paint defaultPaint = new WhiteboardPaintBuilder(getContext()).getOverlayPaint();

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the initial factory receives the display metrics; a factory passed to
        // setPaintFactory is not given them.
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());

    }

    public AdvancedWhiteBoardAndDrawingCanvasView(Context context) {
        super(context);
        paintFactory.setDisplayMetrics(context.getResources().getDisplayMetrics());
    }

    @Override
    public void extendStroke(int pathId, float x, float y) {
        StrokePath currentPath = strokes.get(pathId);
        if (currentPath != null) {
            synchronized (currentPath) {
                // lineTo ends the segment and moveTo starts a new contour at the same point, so
                // each segment is its own contour and the close() in onDraw does not join a
                // stroke's end back to its start.
                currentPath.lineTo(x, y);
                currentPath.moveTo(x, y);
            }
            strokes.put(pathId, currentPath);
            postInvalidate();
        } else {
            // The first point of a new id only records a start; no invalidate is posted, so it
            // appears with the next redraw.
            Path newPath = new Path();
            newPath.moveTo(x, y);
            // The second paint is a plain Paint with default settings.
            strokes.put(pathId, new StrokePath(newPath, defaultPaint, new Paint()));
        }
    }

    /**
     * Clears the stroke and the transformation that have the supplied ID.
     */
    @Override
    public void remove(int pathId) {
        // Behaves the same as eraseDrawing.
        strokes.remove(pathId);
        matrices.remove(pathId);
        postInvalidate();
    }

    @Override
    public void setTransform(TransformedPointer pointer) {
        Matrix transform = new Matrix();
        transform.setValues(pointer.toMatrixValues());
        // Replaces any earlier transform for this id without touching the path.
        matrices.put(pointer.getPointerId(), transform);
        postInvalidate();
    }

    @Override
    public void clear() {
        strokes.clear();
        matrices.clear();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        scaleMatrix.reset();
        int screenWidth = getWidth();
        int screenHeight = getHeight();
        // Integer halves: a width of 1081 gives 540, so the centre is rounded down.
        int halfX = screenWidth / 2;
        int halfY = screenHeight / 2;
        canvas.translate(halfX, halfY);
        scaleMatrix.setScale(halfX, halfY);
        // Iteration over a ConcurrentHashMap is weakly consistent, so ids added or removed during
        // a draw may or may not be drawn; a path whose matrix is removed mid-draw is drawn
        // untransformed.
        for (Map.Entry<Integer, StrokePath> pathWithId : strokes.entrySet()) {
            tempPath.reset();
            StrokePath pathToDraw = pathWithId.getValue();
            Matrix matrix = matrices.get(pathWithId.getKey());
            synchronized (pathToDraw) {
                // With a matrix, the per-id transform is applied in normalized space first and the
                // view scaling second; without one only the scaling is applied.
                if (matrix != null) {
                    pathToDraw.transform(matrix, tempPath);
                    tempPath.transform(scaleMatrix);
                } else {
                    pathToDraw.transform(scaleMatrix, tempPath);
                }
            }
            tempPath.close();
            // Each path is drawn twice, and the paint drawn second lands on top of the first.
            canvas.drawPath(tempPath, pathToDraw.strokePaint);
            canvas.drawPath(tempPath, pathToDraw.fillPaint);
        }
    }

    @Override
    public void drawRect(int rectangleId, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor) {
        Paint stroke = paintFactory.createPaint(fillColor);
        Paint fill = paintFactory.createStrokePaint(strokeColor, strokeWidth);
        Path path = new Path();
        path.addRect(left, top, right, bottom, Path.Direction.CCW);
        // Replaces any stroke or shape with this id but keeps its matrix, so an earlier transform
        // still applies to the new shape.
        strokes.put(rectangleId, new StrokePath(path, stroke, fill));
        postInvalidate();
    }

    @Override
    public void drawEllipse(int ellipseId, float left, float top, float right, float bottom, float strokeWidth, int strokeColor, int fillColor) {
        Paint stroke = paintFactory.createPaint(fillColor);
        Paint fill = paintFactory.createStrokePaint(strokeColor, strokeWidth);
        Path path = new Path();
        path.addOval(new RectF(left, top, right, bottom), Path.Direction.CCW);
        strokes.put(ellipseId, new StrokePath(path, stroke, fill));
        postInvalidate();
    }

    @Override
    public void eraseDrawing(int id) {
        strokes.remove(id);
        matrices.remove(id);
        postInvalidate();
    }

    @Override
    public void transformDrawing(int id, float[] mtx) {
        Matrix matrix = new Matrix();
        // Matrix.setValues reads nine values, so mtx needs at least nine entries.
        matrix.setValues(mtx);
        matrices.put(id, matrix);
        postInvalidate();
    }

    public void setPaintFactory(PaintFactory paintFactory) {
        // Only shapes drawn afterwards use the new factory; existing paths keep their paints.
        this.paintFactory = paintFactory;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        sizeHelper.refresh();
    }

    @Override
    public ScaleController getScaler() {
        return sizeHelper;
    }
}
