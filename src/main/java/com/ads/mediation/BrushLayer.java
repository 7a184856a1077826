/*
 * Paints textured brush strokes onto a layer's bitmap and keeps an undo/redo history of them.
 * setBitmap must run first: it makes the image the base, the shader source and the shown bitmap,
 * and it builds the stroke paint. startStroke, continueStroke and endStroke build one Path per
 * gesture, and each step calls renderStrokes. That method redraws the base, every undo-stack
 * stroke and the current stroke into a fresh bitmap, then reports the available history to the
 * listener. updateInverseMatrix maps screen-space paths into bitmap space, and commitDrawing folds
 * the result into the base and drops the history.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.Iterator;
import java.util.LinkedList;

public class BrushLayer extends ImageLayer {
    /**
     * Fill for the circular cursor marker drawn at the last touch point; setBitmap makes it white
     * with alpha 200.
     */
    protected Paint cursorPaint;
    /**
     * Called after every re-render; the redo flag comes first, then the undo flag.
     */
    public interface UndoRedoListener {
        void onHistoryChanged(boolean canRedo, boolean canUndo);
    }
    /**
     * Tiles sourceBitmap in both directions, so a stroke reveals the source image's pixels at the
     * same positions instead of painting a flat colour.
     */
    BitmapShader brushShader;
    private UndoRedoListener undoRedoListener;
    /**
     * undoStack holds strokes in drawing order and is replayed on each render; redoStack holds
     * undone strokes, newest last. startStroke creates both lazily and commitDrawing sets them
     * back to null.
     */
    private LinkedList<Stroke> undoStack, redoStack;
    private Stroke currentStroke;
    private Paint strokePaint;
    /**
     * Composite shown by draw(): the base bitmap with the strokes rendered on top, replaced by
     * each renderStrokes call.
     */
    private Bitmap drawnBitmap;
    /**
     * Image the brush shader samples; it starts as the same object as bitmap, and applyMatrix
     * transforms it separately.
     */
    private Bitmap sourceBitmap;
    private boolean showCursor;
    /**
     * Latest stroke point in screen space, already shifted 10 pixels up; used as the quadratic
     * control point and as the cursor position.
     */
    protected PointF lastPoint;
    /**
     * Percent values kept for the getters; the paints receive the matching 0–255 alpha or the
     * scaled width.
     */
    private int strokeAlpha = 0;
    private int opacity = 100;
    private int brushSize = 0;
    /**
     * Inverse of the layer's screen transform, used to map touch-space paths into bitmap pixels;
     * set by updateInverseMatrix.
     */
    private Matrix inverseMatrix;

    public BrushLayer(int size) {
        super(size);
        this.cursorPaint = new Paint();
    }

    public BrushLayer(int width, int widthFixed, int heightFixed) {
        super(width, widthFixed, heightFixed);
        this.cursorPaint = new Paint();
    }

    public BrushLayer(int width,int height,boolean keepOriginal,int id) {
        super(width, height, keepOriginal, id);
        this.cursorPaint = new Paint();
    }

    public BrushLayer(boolean keepOriginal, int id) {
        super(keepOriginal, id);
        this.cursorPaint = new Paint();
    }

    public void setShowCursor(boolean showCursor) {
        this.showCursor = showCursor;
    }

    public void setUndoRedoListener(UndoRedoListener undoRedoListener) {
        this.undoRedoListener = undoRedoListener;
    }

    /**
     * Ignores null or recycled input. The same bitmap becomes base, composite and shader source,
     * so history strokes do not appear until the next renderStrokes.
     */
    @Override
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (bitmap.isRecycled()) {
            return;
        }
        if (this.bitmap != null) {
            this.bitmap = null;
            this.drawnBitmap = null;
            sourceBitmap = null;
        }
        this.bitmap = bitmap;
        this.drawnBitmap = bitmap;
        this.sourceBitmap = bitmap;

        if (this.bitmap != null) {
            // The limits are the reference size divided by the longer side, in float arithmetic;
            // e.g. a reference width of 1000 and a 500×250 bitmap give maxScaleX 2.
            this.maxScaleX = LayerTransform.referenceWidth / Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
            this.maxScaleY = LayerTransform.referenceHeight / Math.max(this.bitmap.getWidth(), this.bitmap.getHeight());
        }
        // The layer bitmap is drawn unfiltered and without antialiasing, while the strokes
        // themselves stay antialiased.
        this.paint.setAntiAlias(false);
        this.paint.setFilterBitmap(false);

        this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        brushShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC replaces the destination pixels with the shader's pixels, alpha included, instead of
        // blending over them.
        this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // Stroke alpha starts at 0 until setStrokeAlpha changes it; each stroke copies whatever
        // value is current when it starts.
        this.strokePaint.setAlpha(0);

        this.cursorPaint.setColor(Color.WHITE);
        this.cursorPaint.setAlpha(200);
    }

    /**
     * Integer percent-to-alpha conversion: 50 gives 255*50/100 = 127. This affects the whole layer
     * draw, not the strokes.
     */
    public void setOpacity(int percent) {
        this.opacity = percent;
        this.paint.setAlpha(255 * percent / 100);
    }

    /**
     * Uses the same conversion on the stroke paint. Only strokes started afterwards pick it up,
     * because each stroke copies the paint.
     */
    public void setStrokeAlpha(int percent) {
        this.strokeAlpha = percent;
        this.strokePaint.setAlpha(255 * percent / 100);
    }

    /**
     * Width is scale × size / 10; e.g. size 40 at scale 1.5 gives a 6-pixel stroke. Only new
     * strokes use it.
     */
    public void setBrushSize(int size, float scale) {
        this.brushSize = size;
        this.strokePaint.setStrokeWidth(scale * size / 10f);
    }

    /**
     * Draws the composite through the layer transform. When the cursor is enabled, it then draws a
     * circle at lastPoint in untransformed canvas coordinates, with a radius equal to the stroke
     * width.
     */
    @Override
    public void draw(Canvas canvas) {
        if( this.drawnBitmap != null && !this.drawnBitmap.isRecycled())
            canvas.drawBitmap(drawnBitmap, transform, paint);
        if (showCursor && lastPoint != null) {
            canvas.drawCircle(lastPoint.x, lastPoint.y, strokePaint.getStrokeWidth(), cursorPaint);
        }
    }

    /**
     * Begins a gesture. If the previous Stroke was never ended, it is reused, and the new gesture
     * becomes another contour of the same path.
     */
    public void startStroke(float x, float y) {
        PointF point = new PointF(x, y - 10);
        if (undoStack == null) {
            undoStack = new LinkedList<Stroke>();
        }
        if (redoStack == null) {
            redoStack = new LinkedList<Stroke>();
        }
        if (currentStroke == null) {
            currentStroke = new Stroke();
        }

        // Each stroke gets its own paint copy, so later alpha or size changes leave strokes
        // already in history unchanged.
        currentStroke.paint = new Paint(strokePaint);
        currentStroke.paint.setShader(brushShader);
        currentStroke.paint.setStrokeWidth(strokePaint.getStrokeWidth());
        try {
            // Blur radius is 30% of the width, e.g. 3 for width 10. A zero width gives a zero
            // radius, which BlurMaskFilter rejects; the exception is caught here and the stroke is
            // left unblurred.
            currentStroke.paint.setMaskFilter(new BlurMaskFilter(strokePaint.getStrokeWidth() * 0.3f,
                    BlurMaskFilter.Blur.NORMAL));
        } catch (Exception e) {
            e.printStackTrace();
        }
        currentStroke.path.moveTo(point.x, point.y);
        lastPoint = point;
        renderStrokes();
    }

    /**
     * Smooths the line: the previous point becomes the control point and the segment ends at the
     * midpoint between the previous and new points. E.g. going from (0,0) to (10,20), the segment
     * ends at (5,10).
     */
    public void continueStroke(float x, float y) {
        PointF point = new PointF(x, y - 10);
        currentStroke.path.quadTo(lastPoint.x, lastPoint.y, (point.x + lastPoint.x) / 2, (point.y + lastPoint.y) / 2);
        lastPoint = point;
        renderStrokes();
    }

    /**
     * Moves the finished stroke onto the undo stack and empties the redo stack, because a new
     * stroke ends the redo branch.
     */
    public void endStroke() {
        undoStack.add(currentStroke);
        redoStack.clear();
        currentStroke = null;
        renderStrokes();
    }

    /**
     * Rebuilds the composite from scratch: it copies the base, replays every undo-stack stroke in
     * order, then draws the in-progress stroke. Paths are copied before transforming, so stored
     * paths stay in screen space. The output size comes from getWidth/getHeight.
     */
    private void renderStrokes() {
        Bitmap output = Bitmap.createBitmap(getWidth(),
                getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(bitmap, 0, 0, null);

        if (undoStack != null && undoStack.size() > 0) {
            Iterator<Stroke> iterator = undoStack.iterator();
            while (iterator.hasNext()) {
                Stroke stroke = iterator.next();
                if(stroke.path != null) {
                    Path mPatht = new Path(stroke.path);
                    mPatht.transform(inverseMatrix);
                     canvas.drawPath(mPatht, stroke.paint);
                }
            }
        }
        if (currentStroke != null && currentStroke.path != null) {
            Path mPatht = new Path(currentStroke.path);
            mPatht.transform(inverseMatrix);
            canvas.drawPath(mPatht, currentStroke.paint);
        }
        drawnBitmap = null;
        drawnBitmap = output;
        notifyListener();
    }

    /**
     * Moves the most recently undone stroke back to the end of the undo stack and re-renders; does
     * nothing when there is nothing to redo.
     */
    public void redo() {
        if (redoStack != null && redoStack.size() > 0) {
            Stroke stroke = redoStack.getLast();
            undoStack.add(stroke);
            redoStack.removeLast();
            renderStrokes();
        }
    }

    /**
     * Moves the newest stroke to the redo stack and re-renders without it.
     */
    public void undo() {
        if (undoStack != null && undoStack.size() > 0) {
            Stroke stroke = undoStack.getLast();
            redoStack.add(stroke);
            undoStack.removeLast();
            renderStrokes();
        }
    }

    /**
     * A null stack counts as empty.
     */
    private void notifyListener() {
        if (undoRedoListener != null) {
            undoRedoListener.onHistoryChanged(redoStack != null && redoStack.size() > 0, undoStack != null && undoStack.size() > 0);
        }
    }

    /**
     * Call this after the layer transform changes, before drawing strokes; otherwise new paths are
     * mapped with an outdated inverse.
     */
    public void updateInverseMatrix(){
        this.inverseMatrix = null;
        Matrix inversed = new Matrix();
        this.transform.invert(inversed);
        this.inverseMatrix = inversed;
    }

    /**
     * Makes the composite the new base, so later renders start from it and the strokes can no
     * longer be undone. The listener is told that no history remains, so one must be set before
     * calling.
     */
    public void commitDrawing() {
        this.bitmap = null;
        this.bitmap = this.drawnBitmap;
        if(undoStack !=null)
            undoStack.clear();
        if(redoStack != null)
            redoStack.clear();
        undoStack = null;
        redoStack = null;
        undoRedoListener.onHistoryChanged(undoStack != null && undoStack.size() > 0, redoStack != null && redoStack.size() > 0);
    }

    private float distance(PointF src, PointF dst) {
        return (float) Math.sqrt((dst.x - src.x) * (dst.x - src.x) + (dst.y - src.y) * (dst.y - src.y));
    }

    /**
     * Drops the references to the shader source and the composite without recycling them; draw
     * then shows nothing until a new bitmap is set.
     */
    public void releaseBitmaps() {
        sourceBitmap = null;
        drawnBitmap = null;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    public int getOpacity() {
        return opacity;
    }

    public int getBrushSize() {
        return brushSize;
    }

    /**
     * Applies refMat to the source, base and composite as new filtered bitmaps, and rebuilds the
     * shader from the new source. All three use the base's width and height as the source
     * rectangle.
     */
    public void applyMatrix(Matrix refMat) {
        int w = bitmap.getWidth(),h = bitmap.getHeight();
        Bitmap temp = Bitmap.createBitmap(sourceBitmap,0,0,w,h,refMat,true);
        sourceBitmap = null;
        sourceBitmap = temp;
        this.brushShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        temp = Bitmap.createBitmap(bitmap,0,0,w,h,refMat,true);
        bitmap = null;
        bitmap = temp;
        temp = Bitmap.createBitmap(drawnBitmap,0,0,w,h,refMat,true);
        drawnBitmap = null;
        drawnBitmap = temp;
    }

    /**
     * One gesture: its screen-space path and the paint copy it was drawn with.
     */
    class Stroke {
        private Path path;
        private Paint paint;

        public Stroke() {
            this.path = new Path();
        }
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }
}
