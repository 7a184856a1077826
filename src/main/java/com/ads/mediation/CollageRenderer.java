/*
 * Builds decorative frame bitmaps from a CollageTemplate's eight asset pieces: four corners placed
 * at the frame's corners and four strips tiled along the edges between them. renderCollage lays
 * the pieces into a reduced, transparent frame sized from a 2048-unit design square, while
 * drawCollage paints them straight onto a caller's canvas at the drawable's own size. The public
 * builders retry renderCollage with a larger intPow after each OutOfMemoryError, which shrinks the
 * frame. frameBitmap then stretches the frame over a picture padded by the template margins.
 * getScaleFactor links the template's design-unit margins to the drawable's pixels, both for
 * layout and for the margin conversion.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class CollageRenderer {
    /**
     * Side of the square design space that template margins and piece sizes are measured against.
     * getScaleFactor and every frame size in renderCollage derive from it.
     */
    static int baseSize = 2048;

    /**
     * Returns the factor that fits the drawable inside the design square less its margins, taking
     * the tighter axis. Example: a 1000x500 drawable with 24 on every margin gives 2000/1000 = 2.0
     * and 2000/500 = 4.0, so the result is 2.0.
     */
    protected static float getScaleFactor(int drawableWidth, int drawableHeight, CollageTemplate collageTemplate) {
        float f1 = (float) (baseSize - collageTemplate.getMarginLeft() - collageTemplate.getMarginRight()) / (float) drawableWidth;
        float f2 = (float) (baseSize - collageTemplate.getMarginTop() - collageTemplate.getMarginBottom()) / (float) drawableHeight;
        return f1 < f2?f1:f2;
    }

    /**
     * Renders the frame on a transparent bitmap. The longer drawable axis gets side b; the other
     * side follows the drawable's aspect plus margins, divided by twice intPow. Pieces are scaled
     * by b/2048 (or b/sampleSize) and drawn corners first, so the edge strips can be sized to the
     * gaps the corners leave. Every piece must load, because each loaded bitmap is measured at
     * once. On OutOfMemoryError the method frees its own bitmap and rethrows, so callers can retry
     * with a larger intPow.
     */
    protected static Bitmap renderCollage(Context context, int drawableWidth, int drawableHeight, CollageTemplate collageTemplate, int intPow, boolean multiColor) {
        // Long side of the frame is half the design square. Only in multiColor mode is it further
        // divided by intPow, so without multiColor it stays 1024 on every retry.
        int b = baseSize / 2;
        if (multiColor)
        {
            b = ((baseSize / 2) / intPow);
        }
        
        // Doubled so the derived side below is always at least halved: intPow 1, 2 and 4 divide it
        // by 2, 4 and 8.
        intPow = intPow * 2;
        float collageFillScale = CollageRenderer.getScaleFactor(drawableWidth, drawableHeight, collageTemplate);
        int r;
        int l;
        // The wider axis takes b; the other axis is the fitted drawable length plus both margins,
        // divided by intPow. Example: 1000x500 with margins 24 and intPow 1, without multiColor,
        // gives r = 1024 and l = (500*2.0 + 48) / 2 = 524. A square drawable takes the else
        // branch, so its width is derived and its height is b.
        if (drawableWidth > drawableHeight)
        {
            r = b;
            l = (int) ((float)drawableHeight * collageFillScale + (float)collageTemplate.getMarginTop() + (float)collageTemplate.getMarginBottom());
            l = l /intPow;
        }
        else
        {
            r = (int) ((float)drawableWidth * collageFillScale + (float)collageTemplate.getMarginLeft() + (float)collageTemplate.getMarginRight());
            r = r /intPow;
            l = b;
        }


        // Piece scale is b over the design square: 0.5 when b is 1024, so a 64-pixel corner asset
        // is drawn 32 pixels wide.
        float scaleFactor = ((float) b) / ((float) (baseSize));
        // A positive sampleSize replaces 2048 as the divisor; zero or a negative value keeps the
        // default.
        if (collageTemplate.getSampleSize() > 0) {
            scaleFactor = ((float) b) / ((float) collageTemplate.getSampleSize());
        }
        int targetTop;
        int topLeftWidth, topLeftHeight, bottomLeftWidth, bottomLeftHeight, topRightWidth, topRightHeight, bottomRightWidth, bottomRightHeight;
        //the collage bitmap
        Bitmap tmp_bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.res_tranparent);
        // Stretches the transparent resource to r by l to form the blank canvas that every piece
        // is drawn onto.
        Bitmap collage_bitmap = Bitmap.createScaledBitmap(tmp_bitmap,r, l, false);
        tmp_bitmap.recycle();
        Canvas mCanvas = new Canvas(collage_bitmap);

        Paint paint = new Paint();

        try
        {
            Bitmap bitmap;
            int dstWidth;
            int dstHeight;
            int dstLeft;
            int dstTop;
            //topLeft
            bitmap = collageTemplate.loadTopLeftBitmap();
            // Corner sizes are kept because each edge strip fills only the space left between its
            // two corners.
            topLeftWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            topLeftHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            Rect dstRect = new Rect(0, 0, dstWidth, dstHeight);
            mCanvas.drawBitmap(bitmap, null, dstRect, paint);
            bitmap.recycle();
            //bottomLeft
            bitmap = collageTemplate.loadBottomLeftBitmap();

            bottomLeftWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            bottomLeftHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);

            dstLeft = 0;
            dstTop = l - dstHeight; // l - dstHeight

            Rect dst2 = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            mCanvas.drawBitmap(bitmap, null, dst2, null);
            bitmap.recycle();
            bitmap = null;
            //topRight
            bitmap = collageTemplate.loadTopRightBitmap();
            topRightWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            topRightHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            // Right-hand corners are anchored so that their right edge meets r.
            dstLeft = r - dstWidth;
            dstTop = 0;
            Rect dst3 = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            mCanvas.drawBitmap(bitmap, null, dst3, null);
            bitmap.recycle();
            bitmap = null;
            //bottomRight
            bitmap = collageTemplate.loadBottomRightBitmap();
            bottomRightWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            bottomRightHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);

            dstLeft = r - dstWidth;
            dstTop = l - dstHeight;
            Rect dst4 = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            mCanvas.drawBitmap(bitmap, null, dst4, null);
            bitmap.recycle();
            bitmap = null;
            //left
            bitmap = collageTemplate.loadLeftBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstLeft = 0;
            dstTop = topLeftHeight;
            // The left strip spans the height left between the two left corners; for example, l
            // 524 with corners 32 and 40 tall leaves 452. When the corners already cover the full
            // height, this strip is not drawn.
            int dstHeightTotal = l - topLeftHeight - bottomLeftHeight;

            if (dstHeightTotal > 0) {
                // tileVertically always builds a new bitmap, so the loaded source is recycled
                // here. The tiled strip is then stretched to exactly dstHeightTotal by the rect
                // below.
                Bitmap myBitmap = tileVertically(bitmap, dstHeightTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                }
                Rect dstLeftRect = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstHeightTotal + dstTop);
                mCanvas.drawBitmap(myBitmap, null, dstLeftRect, null);
                myBitmap.recycle();
                myBitmap = null;
            }
            //top
            bitmap = collageTemplate.loadTopBitmap();
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            // The top strip fills the width between the two top corners and is drawn at y 0,
            // starting just right of the top-left corner.
            int dstWidthTotal = r - topLeftWidth - topRightWidth;

            if (dstWidthTotal > 0) {
                Bitmap myBitmap = tileHorizontally(bitmap, dstWidthTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                }
                Rect dstTopRect = new Rect(topLeftWidth, 0, topLeftWidth + dstWidthTotal, dstHeight + 0);
                mCanvas.drawBitmap(myBitmap, null, dstTopRect, null);
                myBitmap.recycle();
                myBitmap = null;

            }
            //bottom
            bitmap = collageTemplate.loadBottomBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            // The template's bottom image is tiled down the right-hand edge, between the top-right
            // and bottom-right corners, flush with x = r.
            int dstHeightTotal2 = l - topRightHeight - bottomRightHeight;

            if (dstHeightTotal2 > 0 ) {
                Bitmap myBitmap = tileVertically(bitmap, dstHeightTotal2, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                }
                Rect dstTopRect = new Rect(r-dstWidth, topRightHeight, r, dstHeightTotal2 + topRightHeight);
                mCanvas.drawBitmap(myBitmap, null, dstTopRect, null);
                myBitmap.recycle();
                myBitmap = null;
            }
            //center
            bitmap = collageTemplate.loadCenterBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            // The template's center image runs along the bottom edge between the two bottom
            // corners, with its top set so that it sits flush with l.
            dstWidthTotal = r - bottomLeftWidth - bottomRightWidth;
            targetTop = l - dstHeight;

            if (dstWidthTotal > 0 ) {
                Bitmap myBitmap = tileHorizontally(bitmap, dstWidthTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                }
                Rect dstBottomRect = new Rect(bottomLeftWidth, targetTop, bottomLeftWidth + dstWidthTotal, dstHeight + targetTop);
                mCanvas.drawBitmap(myBitmap, null, dstBottomRect, null);
                myBitmap.recycle();
                myBitmap = null;
            }

        }catch (OutOfMemoryError outOfMemoryError)
        {
            // Frees the partly drawn frame before rethrowing, so a caller's retry gets that memory
            // back.
            if (collage_bitmap != null && !collage_bitmap.isRecycled()) {
                collage_bitmap.recycle();
                collage_bitmap = null;
            }
            throw outOfMemoryError;
        }

        return collage_bitmap;
    }

    /**
     * Paints the eight pieces directly onto c across drawableWidth by drawableHeight, with no
     * margins added. Pieces are scaled by 1/getScaleFactor: with a factor of 2.0, every piece is
     * drawn at half its asset size. An OutOfMemoryError stops the drawing and is swallowed,
     * leaving whatever was already painted on c.
     */
    protected static void drawCollage(Context context, int drawableWidth, int drawableHeight, CollageTemplate collageTemplate, int sampleSize, Canvas c) {

        float freeScale = CollageRenderer.getScaleFactor(drawableWidth, drawableHeight, collageTemplate);
        float scaleFactor = 1f / freeScale;

        Bitmap bitmap;
        int dstWidth;
        int dstHeight;
        int dstLeft;
        int dstTop;
        int topLeftWidth, topLeftHeight, bottomLeftWidth, bottomLeftHeight, topRightWidth, topRightHeight, bottomRightWidth, bottomRightHeight;

        Paint paint = new Paint();
        // Anti-aliasing applies only to the top-left corner; the remaining pieces are drawn with a
        // null paint.
        paint.setAntiAlias(true);

        try {
            //topLeft
            bitmap = collageTemplate.loadTopLeftBitmap();
            topLeftWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            topLeftHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            Rect dst = new Rect(0, 0, dstWidth, dstHeight);
            c.drawBitmap(bitmap, null, dst, paint);
            bitmap.recycle();
            bitmap = null;
            dst = null;
            //bottomLeft
            bitmap = collageTemplate.loadBottomLeftBitmap();

            bottomLeftWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            bottomLeftHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);

            dstLeft = 0;
            // Placement mirrors renderCollage, but is measured against the drawable's size instead
            // of r and l.
            dstTop = drawableHeight - dstHeight;

            dst = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            c.drawBitmap(bitmap, null, dst, null);
            bitmap.recycle();
            bitmap = null;
            dst = null;
            //topRight
            bitmap = collageTemplate.loadTopRightBitmap();
            topRightWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            topRightHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstLeft = drawableWidth - dstWidth;
            dstTop = 0;
            dst = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            c.drawBitmap(bitmap, null, dst, null);
            bitmap.recycle();
            bitmap = null;
            dst = null;
            //bottomRight
            bitmap = collageTemplate.loadBottomRightBitmap();
            bottomRightWidth = dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            bottomRightHeight = dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);

            dstLeft = drawableWidth - dstWidth;
            dstTop = drawableHeight - dstHeight;
            dst = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstTop + dstHeight);
            c.drawBitmap(bitmap, null, dst, null);
            bitmap.recycle();
            bitmap = null;
            dst = null;
            //left
            bitmap = collageTemplate.loadLeftBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstLeft = 0;
            dstTop = topLeftHeight;

            int dstHeightTotal = drawableHeight - topLeftHeight - bottomLeftHeight;

            if (dstHeightTotal > 0) {
                Bitmap myBitmap = tileVertically(bitmap, dstHeightTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                dst = new Rect(dstLeft, dstTop, dstLeft + dstWidth, dstHeightTotal + dstTop);
                c.drawBitmap(myBitmap, null, dst, null);
                myBitmap.recycle();
                myBitmap = null;
                dst = null;
            }
            //top
            bitmap = collageTemplate.loadTopBitmap();
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            int dstWidthTotal = drawableWidth - topLeftWidth - topRightWidth;

            if (dstWidthTotal > 0) {
                Bitmap myBitmap = tileHorizontally(bitmap, dstWidthTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                dst = new Rect(topLeftWidth, 0, topLeftWidth + dstWidthTotal, dstHeight + 0);
                c.drawBitmap(myBitmap, null, dst, null);
                myBitmap.recycle();
                myBitmap = null;
                dst = null;
            }//bottom
            bitmap = collageTemplate.loadBottomBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);

            // As in renderCollage, the bottom image fills the right-hand strip here and the center
            // image fills the bottom strip.
            int dstHeightTotal2 = drawableHeight - topRightHeight - bottomRightHeight;

            if (dstHeightTotal2 > 0) {
                Bitmap myBitmap = tileVertically(bitmap, dstHeightTotal2, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                dstLeft = drawableWidth - dstWidth;
                dst = new Rect(dstLeft, topRightHeight,
                        dstLeft + dstWidth, dstHeightTotal2 + topRightHeight);
                c.drawBitmap(myBitmap, null, dst, null);
                myBitmap.recycle();
                myBitmap = null;
                dst = null;
            }
            //center
            bitmap = collageTemplate.loadCenterBitmap();
            dstWidth = scaleDimension(bitmap.getWidth(), scaleFactor);
            dstHeight = scaleDimension(bitmap.getHeight(), scaleFactor);
            dstWidthTotal = drawableWidth - bottomLeftWidth - bottomRightWidth;
            dstTop = drawableHeight - dstHeight;
            if (dstWidthTotal > 0) {
                Bitmap myBitmap = tileHorizontally(bitmap, dstWidthTotal, dstWidth, dstHeight);
                if (myBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = null;
                }
                dst = new Rect(bottomLeftWidth, dstTop, bottomLeftWidth + dstWidthTotal, dstHeight + dstTop);
                c.drawBitmap(myBitmap, null, dst, null);
                myBitmap.recycle();
                myBitmap = null;
                dst = null;
            }

        } catch (OutOfMemoryError error) {
            // drawing stops when memory runs out
        }

    }

    /**
     * Tries renderCollage at intPow 1, then 2, then 4, moving on only after an OutOfMemoryError;
     * if all three fail, the result carries a null bitmap. Margins are converted from design units
     * to drawable pixels by dividing by the fit factor and truncating, for example 24 / 2.0 = 12.
     */
    public static CollageResult buildCollageResult(Context context, int drawableWidth, int drawableHeight, CollageTemplate collageTemplate, boolean multiColor) {
        Bitmap colageBitmap = null;

        try {
            colageBitmap = CollageRenderer.renderCollage(
                context,
                drawableWidth,
                drawableHeight,
                collageTemplate,
                1,
				multiColor);
        }catch (OutOfMemoryError error){
            try {
                colageBitmap = CollageRenderer.renderCollage(
                    context,
                    drawableWidth,
                    drawableHeight,
                    collageTemplate,
                    2,
					multiColor);
            }catch (OutOfMemoryError error1){
                try {
                    colageBitmap = CollageRenderer.renderCollage(
                        context,
                        drawableWidth,
                        drawableHeight,
                        collageTemplate,
                        4,
						multiColor);
                }catch (OutOfMemoryError error2){
                }
            }
        }
        //scale margins of template
        float scale = getScaleFactor(drawableWidth, drawableHeight, collageTemplate);

        int ml = (int) (collageTemplate.getMarginLeft() / scale);
        int mt = (int) (collageTemplate.getMarginTop() / scale);
        int mr = (int) (collageTemplate.getMarginRight() / scale);
        int mb = (int) (collageTemplate.getMarginBottom() / scale);
		CollageResult collageResult = new CollageResult(colageBitmap, ml, mt, mr, mb);
        return collageResult;

    }

    /**
     * Allocates a drawableWidth by drawableHeight ARGB_8888 bitmap and lets drawCollage paint the
     * frame on it. Null is returned only when that allocation runs out of memory. Because
     * drawCollage swallows its own OutOfMemoryError, a failure while drawing yields a partly drawn
     * bitmap rather than null.
     */
    public static Bitmap createCollageBitmap(Context context, int drawableWidth, int drawableHeight, CollageTemplate collageTemplate, Canvas canvas){
        Bitmap colageBitmap = null;
        try {
            colageBitmap = Bitmap.createBitmap(drawableWidth, drawableHeight, Bitmap.Config.ARGB_8888);
            
            CollageRenderer.drawCollage(context, drawableWidth, drawableHeight, collageTemplate, 1, new Canvas(colageBitmap));
        }catch (OutOfMemoryError error){
            return null;
        }
        return colageBitmap;
    }



    /**
     * Pads the picture by the template margins, converted to picture pixels, and draws the frame
     * over the padded result. Example: a 1000x500 picture with margins 24 gives pixel margins of
     * 12 and a 1024x524 target. That is the same size renderCollage produces at intPow 1 without
     * multiColor, so the frame maps one to one.
     */
    public static Bitmap frameBitmap(Context context, Bitmap picture, CollageTemplate collageTemplate, boolean Multicolor) {
        int drawableWidth = picture.getWidth();
        int drawableHeight = picture.getHeight();

        Bitmap colageBitmap = null;

        try {
            // Same 1, 2, 4 retry ladder as buildCollageResult; colageBitmap stays null if all
            // three attempts fail.
            colageBitmap = CollageRenderer.renderCollage(
                context,
                drawableWidth,
                drawableHeight,
                collageTemplate,
                1,
                Multicolor);
        }catch (OutOfMemoryError error){
            try {
                colageBitmap = CollageRenderer.renderCollage(
                    context,
                    drawableWidth,
                    drawableHeight,
                    collageTemplate,
                    2,
					Multicolor);
            }catch (OutOfMemoryError error1){
                try {
                    colageBitmap = CollageRenderer.renderCollage(
                        context,
                        drawableWidth,
                        drawableHeight,
                        collageTemplate,
                        4,
						Multicolor);
                }catch (OutOfMemoryError error2){
                }
            }
        }
        //scale margins of template
        float scale = getScaleFactor(drawableWidth, drawableHeight, collageTemplate);

        int ml = (int) (collageTemplate.getMarginLeft() / scale);
        int mt = (int) (collageTemplate.getMarginTop() / scale);
        int mr = (int) (collageTemplate.getMarginRight() / scale);
        int mb = (int) (collageTemplate.getMarginBottom() / scale);

        // The target size depends only on the picture and the margins, so it stays the same
        // through every retry below.
        int actualDrawableWidth = ml + drawableWidth + mr;
        int actualDrawableHeight = mt + drawableHeight + mb;
        Bitmap target = null;
        try {
            // If the target cannot be allocated, the frame is recycled and rendered again at
            // intPow 2, then 4, then 8, freeing memory before each new attempt at the same target.
            // An OutOfMemoryError at the intPow 8 step is not caught and reaches the caller.
            target = Bitmap.createBitmap(actualDrawableWidth, actualDrawableHeight, Bitmap.Config.ARGB_8888);
        } catch (java.lang.OutOfMemoryError e)
        {
            try {
                if (colageBitmap != null && !colageBitmap.isRecycled()) {
                    colageBitmap.recycle();
                    colageBitmap = null;
                }
                colageBitmap = CollageRenderer.renderCollage(
                    context,
                    drawableWidth,
                    drawableHeight,
                    collageTemplate,
                    2,
					Multicolor);

                target = Bitmap.createBitmap(actualDrawableWidth, actualDrawableHeight, Bitmap.Config.ARGB_8888);


            }catch (java.lang.OutOfMemoryError e1)
            {
                try {
                    if (colageBitmap != null && !colageBitmap.isRecycled()) {
                        colageBitmap.recycle();
                        colageBitmap = null;
                    }
                    colageBitmap = CollageRenderer.renderCollage(
                        context,
                        drawableWidth,
                        drawableHeight,
                        collageTemplate,
                        4,
						Multicolor);

                    target = Bitmap.createBitmap(actualDrawableWidth, actualDrawableHeight, Bitmap.Config.ARGB_8888);


                }catch (java.lang.OutOfMemoryError e2){
                    if (colageBitmap != null && !colageBitmap.isRecycled()) {
                        colageBitmap.recycle();
                        colageBitmap = null;
                    }
                    colageBitmap = CollageRenderer.renderCollage(
                        context,
                        drawableWidth,
                        drawableHeight,
                        collageTemplate,
                        8,
						Multicolor);

                    target = Bitmap.createBitmap(actualDrawableWidth, actualDrawableHeight, Bitmap.Config.ARGB_8888);
                }
            }

        }
        // The picture is drawn first at the margin offset, and the frame is then stretched over
        // the whole target on top of it.
        Canvas targetCanvas = new Canvas(target);

        Paint paint = new Paint();
        // Filtering smooths the frame when a smaller retry bitmap is scaled up to the target size.
        paint.setFilterBitmap(true);

        Rect srcRect = new Rect(0, 0, drawableWidth, drawableHeight);
        Rect trgTopLeftRect = new Rect(ml, mt, ml + drawableWidth, mt + drawableHeight);
        targetCanvas.drawBitmap(picture, srcRect, trgTopLeftRect, paint);

        Rect trgCollageRect = new Rect(0, 0, actualDrawableWidth, actualDrawableHeight);
        // With no frame bitmap, the padded picture is returned with its margins left transparent.
        if (colageBitmap != null) {
            int collageWidth = colageBitmap.getWidth();
            int collageHeight = colageBitmap.getHeight();

            targetCanvas.drawBitmap(colageBitmap, null, trgCollageRect, paint);
            colageBitmap.recycle();
            colageBitmap = null;
        }
        return target;
    }

    /**
     * Rounds d*scale to the nearest int, with halves rounding up for positive values: 45 * 0.5 =
     * 22.5 gives 23, while 44 * 0.5 = 22 stays 22.
     */
    private static int scaleDimension(int d, float scale) {
        float a = d*scale;
        int b = (int) a;
        float c = a - b;
        if (Math.abs(c) >= 0.5f) {
            return b + 1;
        } else {
            return b;
        }
    }

    /**
     * Builds a strip w wide holding a whole number of h-tall copies of bitmap, choosing the count
     * whose total height is nearest dstH; ties keep the smaller count. Example: dstH 110 and h 30
     * give 3 copies with 20 left over, but 4 overshoot by only 10, so the strip is 120 tall. With
     * dstH 100, 3 copies (90 tall) are kept. If no copy fits, as with dstH 10 and h 30, the bitmap
     * is squeezed into one w by dstH strip. h must be positive, since it divides dstH.
     */
    private static Bitmap tileVertically(Bitmap bitmap, int dstH, int w, int h) {
        int rcount = dstH / h;
        if ((dstH % h) != 0) {
            int rcount1 = rcount + 1;
            if ((h * rcount1 - dstH) < (dstH - (h * rcount))) {
                rcount = rcount1;
            }
        }
        int tiledH = h * rcount;
        if (tiledH > 0) {
            dstH = tiledH;
        }
        Bitmap myBitmap = Bitmap.createBitmap(w, dstH, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Rect srcRect = new Rect(0, 0, w, h);
        Rect dstRect = new Rect(0, 0, w, dstH);

        if (rcount == 0) {
            myCanvas.drawBitmap(bitmap, null, dstRect, null);
        } else {
            for (int i = 0; i < rcount; i++) {
                // srcRect serves as the destination here, stepping down by h for each copy.
                myCanvas.drawBitmap(bitmap, null, srcRect, null);
                srcRect.top += h;
                srcRect.bottom += h;
            }
        }
        return myBitmap;
    }

    /**
     * Horizontal counterpart of tileVertically: a strip h tall made of the whole number of w-wide
     * copies nearest dstW, with the same rounding and the same squeeze when no copy fits. w must
     * be positive.
     */
    private static Bitmap tileHorizontally(Bitmap bitmap, int dstW, int w, int h) {
        int rcount = dstW /w;
        if ((dstW % w) != 0) {
            int rcount1 = rcount + 1;
            if ((w * rcount1 - dstW) < (dstW - (w * rcount))) {
                rcount = rcount1;
            }
        }
        int tiledW = w * rcount;
        if (tiledW > 0) {
            dstW = tiledW;
        }

        Bitmap myBitmap = Bitmap.createBitmap(dstW, h, Bitmap.Config.ARGB_8888);
        Canvas myCanvas = new Canvas(myBitmap);
        Rect srcRect = new Rect(0, 0, w, h);
        Rect dstRect = new Rect(0, 0, dstW, h);

        if (rcount == 0) {
            myCanvas.drawBitmap(bitmap, null, dstRect, null);
        } else {
            for (int i = 0; i < rcount; i++) {
                myCanvas.drawBitmap(bitmap, null, srcRect, null);
                srcRect.left += w;
                srcRect.right += w;
            }
        }
        return myBitmap;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with bitmap drawn onto it at 1:1, using the
     * full bounds as both source and destination.
     */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Bitmap myBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas myCanvas = new Canvas(myBitmap);
        Paint paint = new Paint();

        Rect src = new Rect();
        src.left = 0;
        src.right = w;
        src.top = 0;
        src.bottom = h;
        myCanvas.drawBitmap(bitmap, src, src, paint);
        return myBitmap;
    }
}
