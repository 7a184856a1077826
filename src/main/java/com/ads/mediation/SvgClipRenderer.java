/*
 * Clips a layout's bitmap to an outline read from an SVG asset: the d attribute of the first path
 * element is parsed into a Path, scaled so its width matches the layout's width, and cached in
 * clipPath. drawOn loads that path on first use and masks the bitmap with it on screen,
 * drawClipped rescales the cached path to an export bitmap, and hitTest checks a point against it.
 * clipPath is set only by loadPath, which only drawOn calls, so drawClipped and hitTest act only
 * after drawOn has run with an asset set.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;

import java.text.ParseException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SvgClipRenderer implements ClipRenderer {
    /**
     * A null or empty asset makes loadPath leave clipPath untouched.
     */
    private String svgAsset;
    private ImageLayout layout;
    private Context context;
    /**
     * Held in layout space and scaled to the layout width; null until drawOn first loads it.
     */
    private Path clipPath;

    public SvgClipRenderer(ImageLayout layout) {
        this.layout = layout;
        context = layout.getContext();
    }

    public SvgClipRenderer(ImageLayout layout, String svgAsset) {
        this(layout);
        this.svgAsset = svgAsset;
    }

    /**
     * Reads the first path element's d attribute through the DOM parser; any failure there, such
     * as a missing file, no path element or no d attribute, is caught and leaves attr null, which
     * ends in an empty Path rather than null.
     */
    private void loadPath() {
        if (svgAsset != null && !svgAsset.equals("")) {
            String attr = null;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                Document document = documentBuilder.parse(context.getAssets().open(svgAsset));
                Element element = document.getDocumentElement();
                NodeList pathTag = element.getElementsByTagName("path");
                Node pathNode = pathTag.item(0);
                NamedNodeMap attrMap = pathNode.getAttributes();
                Node dataNode = attrMap.getNamedItem("d");
                attr = dataNode.getNodeValue();
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            // A parse error also yields an empty Path and returns before scaling, so later calls
            // never retry the load.
            SvgPathParser pathParser = new SvgPathParser();
            Path path = null;
            if (attr != null && attr.length() > 0) {
                try {
                    path = pathParser.parse(attr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    clipPath = new Path();
                    return;
                }
                clipPath = path;
                RectF pathBounds = new RectF();
                clipPath.computeBounds(pathBounds, false);
                RectF layoutRect = new RectF();
                layout.getLocationRect(layoutRect);
                Matrix matrix = new Matrix();
                // A uniform scale keeps the aspect ratio: a 200-wide outline in a 600-wide layout
                // is scaled by 3 on both axes, and any offset of the path from the origin is
                // scaled as well.
                float scale = layoutRect.width() / pathBounds.width();
                matrix.setScale(scale, scale);
                clipPath.transform(matrix);
            } else {
                clipPath = new Path();
            }
        }
    }

    public String getSvgAsset() {
        return svgAsset;
    }

    /**
     * Changing the asset after the path is cached has no effect, because loadPath runs only while
     * clipPath is null.
     */
    public void setSvgAsset(String svgAsset) {
        this.svgAsset = svgAsset;
    }

    /**
     * Expects tx and ty relative to the layout's top-left corner; the location rect is shifted to
     * the origin so the bounds check works in those coordinates.
     */
    public boolean hitTest(float tx, float ty) {
        if (clipPath == null) {
            return false;
        }

        RectF layoutRect = new RectF();
        layout.getLocationRect(layoutRect);
        float layoutStartPointLeft = layoutRect.left;
        float layoutStartPointTop = layoutRect.top;
        layoutRect.left -= layoutStartPointLeft;
        layoutRect.top -= layoutStartPointTop;
        layoutRect.right -= layoutStartPointLeft;
        layoutRect.bottom -= layoutStartPointTop;

        Region region = new Region();

        if (clipPath != null) {
            RectF pathBounds = new RectF();
            if (layoutRect.contains(tx, ty)) {
                clipPath.computeBounds(pathBounds, true);
                // The clip region is the path's own bounds, so the region is the path's filled
                // area; coordinates are truncated to int, so 10.9 is tested as 10.
                region.setPath(clipPath, new Region(
                        (int)pathBounds.left, (int)pathBounds.top,
                        (int)pathBounds.right, (int)pathBounds.bottom
                ));
                return region.contains((int)tx, (int)ty);
            }
        }
        return false;
    }

    @Override
    public void drawOn(Canvas canvas) {
        if (clipPath == null) {
            loadPath();
        }

        // The filter enables antialiasing and bitmap filtering for every later draw on this canvas
        // and stays set after this method returns.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The layer spans the layout's width and height from the canvas origin, isolating the mask
        // step from earlier drawing.
        int layer = canvas.saveLayer(0, 0, layout.getWidth(), layout.getHeight(), null, Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        Bitmap layerBitmap = layout.getmBitmap();
        if (layerBitmap != null && !layerBitmap.isRecycled()) {
            canvas.drawBitmap(layerBitmap, layout.getImageMatrix(), paint);
        }

        // DST_IN keeps the bitmap already in the layer only where the path covers it, by the
        // path's alpha; the white paint color itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawPath(clipPath, paint);

        canvas.restoreToCount(layer);

        // The overlay is limited to the clip path, so only the shape is darkened.
        if (layout.isAvoid()) {
            Paint overlayPaint = new Paint();
            overlayPaint.setStyle(Paint.Style.FILL);
            overlayPaint.setColor(Color.parseColor("#99000000"));
            canvas.drawPath(clipPath, overlayPaint);
        }
        // Drawn after the layer is restored, so the mask color covers the whole canvas.
        if (layout.isMaskColor()) {
            canvas.drawColor(layout.getMaskColor());
        }
    }

    @Override
    public void drawClipped(Canvas canvas, int bitmapWidth, int bitmapHeight, int logicWidth, int logicHeight) {
        Logger.e();
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        RectF innerRect = new RectF();
        layout.getInnerRect(innerRect);
        // Throws NullPointerException when DisplayScaler.createInstance has not run. Below, with
        // logicWidth 1000 and bitmapWidth 3000, an inner left of 100 maps to 300.
        DisplayScaler.getInstance();
        // inner rect mapped from the logic size to the bitmap size
        RectF scaledRect = new RectF(
                DisplayScaler.scaleValue(innerRect.left, bitmapWidth, logicWidth),
                DisplayScaler.scaleValue(innerRect.top, bitmapHeight, logicHeight),
                DisplayScaler.scaleValue(innerRect.right, bitmapWidth, logicWidth),
                DisplayScaler.scaleValue(innerRect.bottom, bitmapHeight, logicHeight)
        );

        // Throws ClassCastException for any other drawable type; the drawable only gates drawing,
        // since the pixels come from getmBitmap.
        BitmapWrapperDrawable drawable = (BitmapWrapperDrawable) layout.getDrawable();
        if (drawable != null) {
            Bitmap layerBitmap = layout.getmBitmap();
            if (layerBitmap != null && !layerBitmap.isRecycled()) {
                Matrix biggerMatrix = layout.getImageViewMatrix();
                Matrix originMatrix = new Matrix();
                originMatrix.set(biggerMatrix);

                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                RectF layoutRect = new RectF();
                layoutRect.set(scaledRect);

                // Nothing is drawn while clipPath is still null; this method does not load it.
                if (clipPath != null) {
                    RectF layoutMaskRect = new RectF();
                    clipPath.computeBounds(layoutMaskRect, false);

                    // Fits the cached path's width to the scaled rect: bounds width 600 and rect
                    // width 900 give 1.5 on both axes, then the path moves to the rect's top-left.
                    float layoutToClipRatio = layoutRect.width() / layoutMaskRect.width();
                    Path selfPath = new Path(clipPath);
                    Matrix selfMatrix = new Matrix();
                    selfMatrix.setScale(layoutToClipRatio, layoutToClipRatio);
                    selfMatrix.postTranslate(scaledRect.left, scaledRect.top);
                    selfPath.transform(selfMatrix);

                    // Translating by the logical inner offset before scaling scales the offset
                    // too, so the image lines up with the path moved to scaledRect.
                    float biggerToOriginRatio = (float) bitmapWidth / logicWidth;
                    originMatrix.postTranslate(innerRect.left, innerRect.top);
                    originMatrix.postScale(biggerToOriginRatio, biggerToOriginRatio);

                    // Maps the image's corners, inset by one pixel, through originMatrix so the
                    // layer covers only where the image lands on the canvas.
                    float canvasSize[] = new float[4];
                    canvasSize[0] = 1;
                    canvasSize[1] = 1;
                    canvasSize[2] = layerBitmap.getWidth() - 1;
                    canvasSize[3] = layerBitmap.getHeight() - 1;
                    originMatrix.mapPoints(canvasSize);
                    int layer = canvas.saveLayer(canvasSize[0], canvasSize[1], canvasSize[2], canvasSize[3], null, Canvas.MATRIX_SAVE_FLAG |
                            Canvas.CLIP_SAVE_FLAG |
                            Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                            Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                            Canvas.CLIP_TO_LAYER_SAVE_FLAG);

                    // The path goes in first as the destination shape; drawing the bitmap with
                    // SRC_IN afterwards keeps only its pixels inside that shape.
                    canvas.drawPath(selfPath, paint);

                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

                    canvas.drawBitmap(layerBitmap, originMatrix, paint);

                    // Clearing the xfermode before restoring leaves the Paint in normal mode.
                    paint.setXfermode(null);
                    canvas.restoreToCount(layer);
                }
            }
        }
    }
}
