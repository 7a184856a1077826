/*
 * Renders a square bitmap by tiling a background image across it, from an asset in
 * getLocalImageBitmap or from a file in getLocalImageBitmapFile. Each method picks a side length
 * from MemoryConfig, decodes the source, allocates an ARGB_8888 output, and fills it through a
 * repeating BitmapShader. When memory runs out, each falls back to a 2x subsampled decode and a
 * half-size output.
 */
package com.ads.mediation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.File;

/**
 * @Description: Background Picture Material
 */
public class ImageBackgroundItem extends BackgroundImageRes {
    @Override
    public Bitmap getLocalImageBitmap() {
        // Output size depends on the device
        int length;
        if (MemoryConfig.isLowMemoryDevice()) {
            // 480 on low-memory devices, otherwise 800; an 800 by 800 ARGB_8888 output takes
            // 800*800*4 = 2,560,000 bytes.
            length = 480;
        } else {
            length = 800;
        }
        Bitmap bm = null;
        Bitmap bitmap = null;
        try {
            bm = BitmapUtils.decodeAsset(getResources(), imageFileName);
            bitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
            System.runFinalization();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // inSampleSize 2 halves each dimension of the decoded source, leaving a quarter of the
            // pixels, and the output side drops to 240 or 400; an OutOfMemoryError inside this
            // retry is not caught and propagates.
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            bm = BitmapUtils.decodeAssetWithOptions(getResources(), imageFileName, options);
            bitmap = Bitmap.createBitmap(length / 2, length / 2, Bitmap.Config.ARGB_8888);

        }

        // Tile the source bitmap over the output bitmap
        Paint mPaint = new Paint();
        if (bm != null && !bm.isRecycled()) {
            // REPEAT on both axes tiles the source at its decoded pixel size from the top-left
            // corner without scaling, so a smaller image repeats and a larger one is cropped.
            Shader mShader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setShader(mShader);
        }
        mPaint.setAntiAlias(true);
        Canvas canvasTemp = new Canvas(bitmap);
        // With no shader set, as when decoding returned null, drawPaint fills the output with the
        // Paint's default opaque black.
        canvasTemp.drawPaint(mPaint);
        mPaint.setShader(null);

        if (bm != null) {
            bm.isRecycled();
        }

        return bitmap;
    }


    @Override
    public Bitmap getLocalImageBitmapFile(File file) {
        // Output size depends on the device
        int length;
        if (MemoryConfig.isLowMemoryDevice()) {
            // 600 on low-memory devices, otherwise 800; the file is decoded at full size on the
            // first attempt.
            length = 600;
        } else {
            length = 800;
        }
        Bitmap bm = null;
        Bitmap bitmap = null;
        try {
            bm = BitmapFactory.decodeFile(file.toString());
            bitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
            System.gc();
            System.runFinalization();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 2;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = false;
            // The retry reads the asset named by imageFileName with 2x subsampling, and the output
            // side becomes 300 or 400.
            bm = BitmapUtils.decodeAssetWithOptions(getResources(), imageFileName, options);
            bitmap = Bitmap.createBitmap(length / 2, length / 2, Bitmap.Config.ARGB_8888);

        }

        // Tile the source bitmap over the output bitmap
        Paint mPaint = new Paint();
        if (bm != null && !bm.isRecycled()) {
            Shader mShader = new BitmapShader(bm, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            mPaint.setShader(mShader);
        }
        mPaint.setAntiAlias(true);
        Canvas canvasTemp = new Canvas(bitmap);
        canvasTemp.drawPaint(mPaint);
        mPaint.setShader(null);

        if (bm != null) {
            bm.isRecycled();
        }

        return bitmap;
    }
}
