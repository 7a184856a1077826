/*
 * Clips a layout's bitmap to a path by drawing the path as an opaque mask into a saved layer and
 * then compositing the image onto it with SRC_IN, so only pixels inside the path survive. drawOn
 * uses the path held in clipPath with the layout's own bitmap and image matrix, then adds an
 * optional overlay and mask color. drawClipped ignores that field for the path and rebuilds one
 * from the layout's points or draw path, scaled from logical to bitmap size, for line and shape
 * layouts only. The helper methods each allocate a new canvas-sized ARGB bitmap per call.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.LinePathImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ShapePathImageLayout;

import java.util.List;

public class PathClipRenderer implements ClipRenderer {

    /**
     * Leaves clipPath null, and with no mask drawn the SRC_IN step keeps nothing, so drawOn shows
     * no image until setClipPath supplies a path.
     */
    public PathClipRenderer(ImageLayout layout) {
        this.layout = layout;
    }

    private ImageLayout layout;
    private Path clipPath;

    public PathClipRenderer(ImageLayout layout, Path clipPath) {
        this.layout = layout;
        this.clipPath = clipPath;
    }

    /**
     * The path is kept by reference and read on each later drawOn, in the drawing canvas's
     * coordinates.
     */
    public void setClipPath(Path path) {
        clipPath = path;
    }


    /**
     * @param width 目标bitmap的宽度, 像素单位
     * @param height 目标bitmap的高度，像素单位
     * @return 目标bitmap
     */
    Bitmap createBitmapFromPath(int width, int height, Path clipPath) {
        // A default Paint fills in opaque black, so the result's alpha channel is the path's
        // shape; a null path yields a fully transparent bitmap.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (clipPath != null) {
            canvas.drawPath(clipPath, paint);
        }
        return output;
    }

    /**
     * Draws the bitmap only while this renderer's clipPath field is non-null; otherwise it returns
     * a blank bitmap of the requested size.
     */
    Bitmap renderBitmapWithMatrix(int width, int height, Bitmap bitmap, Matrix matrix) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (clipPath != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        return output;
    }

    /**
     * Renders the layout's bitmap through its image matrix into an offscreen bitmap so the matrix
     * is applied before compositing; a missing or recycled bitmap leaves it transparent.
     */
    Bitmap renderLayerBitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap layoutBitmap = layout.getmBitmap();
        if (layoutBitmap != null && !layoutBitmap.isRecycled()) {
            canvas.drawBitmap(layout.getmBitmap(), layout.getImageMatrix(), paint);
        }
        return bitmap;
    }

    @Override
    public void drawOn(Canvas canvas) {
        // The saved layer isolates compositing so SRC_IN acts against the mask only, not against
        // whatever is already on the canvas; restoreToCount then blends the result down.
        int layer = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        // The draw filter turns on antialiasing and bitmap filtering for every later draw on this
        // canvas and stays set after this method returns.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(100);
        paint.setAntiAlias(true);
        Bitmap layoutBitmap = layout.getmBitmap();
        // The mask is drawn only when there is a usable image, so without one the layer stays
        // empty.
        if (clipPath != null && layoutBitmap != null && !layoutBitmap.isRecycled()) {
            canvas.drawBitmap(createBitmapFromPath(canvas.getWidth(), canvas.getHeight(), clipPath), 0, 0, paint);
        }
        // SRC_IN keeps source pixels only where the mask has alpha, scaled by that alpha, so the
        // image takes the path's shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (layoutBitmap != null && !layoutBitmap.isRecycled()) {
            canvas.drawBitmap(renderLayerBitmap(canvas.getWidth(), canvas.getHeight()), 0, 0, paint);
        }
        paint.setXfermode(null); // Remove the xfermode from the paint
        canvas.restoreToCount(layer);
        // For line layouts, and for shape layouts that have a path, the overlay fills only the
        // clip path; every other layout type gets the whole canvas filled.
        if (layout.isAvoid()) {
            if (layout instanceof LinePathImageLayout || layout instanceof ShapePathImageLayout && clipPath != null) {
                Paint overlayPaint = new Paint();
                overlayPaint.setStyle(Paint.Style.FILL);
                overlayPaint.setColor(Color.parseColor("#99000000"));
                canvas.drawPath(clipPath, overlayPaint);
            } else {
                canvas.drawColor(Color.parseColor("#99000000"));
            }

        }
        // Drawn after the layer is restored, so the mask color covers the whole canvas rather than
        // just the clipped shape.
        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }
    }

    @Override
    public void drawClipped(Canvas canvas, int bitmapWidth, int bitmapHeight,
                            int logicalWidth, int logicalHeight) {
        Logger.e();
        if (layout instanceof LinePathImageLayout) {
            LinePathImageLayout linePathImageLayout = (LinePathImageLayout) layout;
            RectF layoutRect = new RectF();
            linePathImageLayout.getInnerRect(layoutRect);
            // Called only for its check: throws NullPointerException when
            // DisplayScaler.createInstance has not run.
            DisplayScaler.getInstance();

            // Throws ClassCastException if the drawable is some other type; a null drawable skips
            // all drawing.
            BitmapWrapperDrawable drawable = (BitmapWrapperDrawable) linePathImageLayout.getDrawable();
            if (drawable != null) {
                Bitmap layerBitmap = drawable.getBitmap();
                if (layerBitmap != null && !layerBitmap.isRecycled()) {
                    // Copied into a new Matrix so the post-operations below do not change the
                    // layout's own image matrix.
                    Matrix biggerMatrix = linePathImageLayout.getImageViewMatrix();
                    Matrix originMatrix = new Matrix();
                    originMatrix.set(biggerMatrix);

                    Paint paint = new Paint();
                    paint.setStyle(Paint.Style.FILL);
                    // This layer spans the whole canvas, unlike drawOn's layer, which uses the
                    // layout's size.
                    int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                    Path selfPath = new Path();

                    // 当有贝塞尔路径时
                    if (linePathImageLayout.getLayoutRound() != 0) {
                        List<PointF> list = linePathImageLayout.getBezierPointList();
                        boolean first = true;
                        for (int i = 0; i < list.size(); i += 3) {
                            // Each coordinate is scaled separately per axis: with logicalWidth
                            // 1000 and bitmapWidth 2000, an x of 150 becomes 300.
                            float p1X = DisplayScaler.scaleValue(list.get(i).x, bitmapWidth, logicalWidth);
                            float p1Y = DisplayScaler.scaleValue(list.get(i).y, bitmapHeight, logicalHeight);

                            // The first anchor is both moved to and lined to, a zero-length
                            // segment; on later rounds the lineTo joins the previous curve's end
                            // to the next anchor.
                            if (first) {
                                selfPath.moveTo(p1X, p1Y);
                                first = false;
                            }
                            selfPath.lineTo(p1X, p1Y);

                            selfPath.quadTo(DisplayScaler.scaleValue(list.get(i + 1).x, bitmapWidth, logicalWidth),
                                    DisplayScaler.scaleValue(list.get(i + 1).y, bitmapHeight, logicalHeight),
                                    DisplayScaler.scaleValue(list.get(i + 2).x, bitmapWidth, logicalWidth),
                                    DisplayScaler.scaleValue(list.get(i + 2).y, bitmapHeight, logicalHeight));
                        }
                    } else {
                        // Without rounding, the vertex list forms a straight-edged polygon; the
                        // first vertex again gets a moveTo followed by a lineTo to the same point.
                        boolean first = true;
                        for (PointF point : linePathImageLayout.getVertexPointList()) {
                            float x = DisplayScaler.scaleValue(point.x, bitmapWidth, logicalWidth);
                            float y = DisplayScaler.scaleValue(point.y, bitmapHeight, logicalHeight);
                            if (first) {
                                selfPath.moveTo(x, y);
                                first = false;
                            }
                            Log.i("MyData", "name " + linePathImageLayout.getName() + " x " + x + " y " + y);
                            selfPath.lineTo(x, y);
                        }
                    }
                    // Closing the path joins the last point back to the first, so the mask is a
                    // filled shape.
                    selfPath.close();

                    // The image uses one uniform ratio taken from widths alone; translating by the
                    // inner rect's logical left and top before scaling scales that offset too, so
                    // a left of 100 at ratio 2 lands at 200 pixels.
                    float biggerToOriginRatio = (float)bitmapWidth / logicalWidth;
                    originMatrix.postTranslate(layoutRect.left, layoutRect.top);
                    originMatrix.postScale(biggerToOriginRatio, biggerToOriginRatio);

                    // Mask first, then the image with SRC_IN; reversing the order would leave the
                    // image unclipped.
                    canvas.drawBitmap(createBitmapFromPath(canvas.getWidth(), canvas.getHeight(), selfPath), 0, 0, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // renderBitmapWithMatrix draws here only if this renderer's clipPath field is
                    // set, independent of the selfPath built above.
                    canvas.drawBitmap(renderBitmapWithMatrix(canvas.getWidth(), canvas.getHeight(), layerBitmap, originMatrix), 0, 0, paint);
                    // Restoring blends the clipped image onto the canvas; the Paint's xfermode is
                    // not reset, but the Paint is discarded.
                    canvas.restoreToCount(layer);
                }
            }
        } else if (layout instanceof ShapePathImageLayout) {
            // Shape layouts take their outline from getDrawPath instead of point lists.
            ShapePathImageLayout shapePathImageLayout = (ShapePathImageLayout) layout;

            RectF layoutRect = new RectF();
            shapePathImageLayout.getInnerRect(layoutRect);
            DisplayScaler.getInstance();

            BitmapWrapperDrawable drawable = (BitmapWrapperDrawable) shapePathImageLayout.getDrawable();
            if (drawable != null) {
                Bitmap layerBitmap = drawable.getBitmap();
                if (layerBitmap != null && !layerBitmap.isRecycled()) {
                    Matrix biggerMatrix = shapePathImageLayout.getImageViewMatrix();
                    Matrix originMatrix = new Matrix();
                    originMatrix.set(biggerMatrix);

                    Paint paint = new Paint();
                    paint.setColor(Color.BLUE);
                    paint.setStyle(Paint.Style.FILL);

                    int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                    // Copied so the transform below does not change the layout's own draw path.
                    Path selfPath = new Path(shapePathImageLayout.getDrawPath());
                    // scale the shape path from the logical size to the bitmap size
                    float biggerToOriginRatio = (float)bitmapWidth / ((float)logicalWidth);
                    Matrix selfMatrix = new Matrix();
                    selfMatrix.setScale(biggerToOriginRatio, biggerToOriginRatio);

                    // move the shape to its scaled left/top position
                    RectF shapeRect = new RectF();
                    shapePathImageLayout.getInnerRect(shapeRect);
                    // The offset is scaled per axis while the shape is scaled by the width ratio:
                    // with logical 1000 and bitmap 2000, a left of 100 becomes 200.
                    float left = DisplayScaler.scaleValue(shapeRect.left, bitmapWidth, logicalWidth);
                    float top = DisplayScaler.scaleValue(shapeRect.top, bitmapHeight, logicalHeight);
                    selfMatrix.postTranslate(left, top);
                    selfPath.transform(selfMatrix);
                    // The path is transformed before closing, so the mask covers the scaled, moved
                    // shape.
                    selfPath.close();

                    canvas.drawBitmap(createBitmapFromPath(canvas.getWidth(), canvas.getHeight(), selfPath), 0, 0, paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    // Same translate-then-scale order as the line branch, putting the image where
                    // the scaled mask sits.
                    originMatrix.postTranslate(layoutRect.left, layoutRect.top);
                    originMatrix.postScale(biggerToOriginRatio, biggerToOriginRatio);
                    canvas.drawBitmap(renderBitmapWithMatrix(canvas.getWidth(), canvas.getHeight(), layerBitmap, originMatrix), 0, 0, paint);
                    canvas.restoreToCount(layer);
                }
            }
        }


    }
}
