/*
 * Builds framed and overlaid versions of a bitmap for a CropImageView. applyFrame either stretches
 * one frame image over the photo or tiles eight border pieces around it. showOverlay loads an
 * overlay and gives it to the crop view through an OverlayMover. mergeOverlay then draws that
 * overlay onto a bitmap and frees it, so each merge needs a new showOverlay call first.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.view.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameCollageBuilder {
    public static final int TYPE_LAYER = 1;
    public static final int TYPE_TILED = 2;
    /**
     * Piece order used by tileFrame: 0 left-top, 1 left, 2 left-bottom, 3 bottom, 4 right-bottom,
     * 5 right, 6 right-top, 7 top.
     */
    private final int[] frameAround1Ids = new int[]{R.drawable.frame_around1_left_top, R.drawable.frame_around1_left, R.drawable.frame_around1_left_bottom, R.drawable.frame_around1_bottom, R.drawable.frame_around1_right_bottom, R.drawable.frame_around1_right, R.drawable.frame_around1_right_top, R.drawable.frame_around1_top};
    private final int[] frameAround2Ids = new int[]{R.drawable.frame_around2_left_top, R.drawable.frame_around2_left, R.drawable.frame_around2_left_bottom, R.drawable.frame_around2_bottom, R.drawable.frame_around2_right_bottom, R.drawable.frame_around2_right, R.drawable.frame_around2_right_top, R.drawable.frame_around2_top};
    private Context context;
    private CropImageView cropView;
    private OverlayMover moveView;
    private Bitmap overlay;
    private Bitmap result;

    public FrameCollageBuilder(Context context, CropImageView cropView, Bitmap result) {
        this.context = context;
        this.cropView = cropView;
        this.result = result;
    }

    /**
     * type 1 (TYPE_LAYER) draws resource id over the photo, type 2 (TYPE_TILED) reads id as a
     * frame-set index; any other type returns null.
     */
    public Bitmap applyFrame(int type, Bitmap result, int id) {
        Bitmap bitmap = null;
        switch (type) {
            case 1:
                bitmap = layerFrame(result, id);
                break;
            case 2:
                bitmap = tiledFrame(result, id);
                break;
            default:
                break;
        }
        return bitmap;
    }

    /**
     * The frame is stretched to the photo's exact size and stacked on top of it, so the
     * LayerDrawable's intrinsic size, and so the output, equals the photo's size.
     */
    private Bitmap layerFrame(Bitmap bitmap, int id) {
        Bitmap frame = loadResource(id);
        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(bitmap);
        frame = scaleBitmap(frame, bitmap.getWidth(), bitmap.getHeight());
        layers[1] = new BitmapDrawable(frame);
        return drawableToBitmap(new LayerDrawable(layers));
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // When getOpacity returns -1 the bitmap is RGB_565, with no alpha channel; every other
        // value gets ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private Bitmap loadResource(int w) {
        return BitmapFactory.decodeResource(this.context.getResources(), w);
    }

    /**
     * Scales each axis on its own to hit toWidth x toHeight exactly, without keeping the aspect
     * ratio: 100x50 to 200x200 scales x by 2 and y by 4.
     */
    public Bitmap scaleBitmap(Bitmap source, int toWidth, int toHeight) {
        int bw = source.getWidth();
        int bh = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) toWidth) / ((float) bw), ((float) toHeight) / ((float) bh));
        return Bitmap.createBitmap(source, 0, 0, bw, bh, matrix, true);
    }

    /**
     * Only ids 0 and 1 pick a frame set; other ids give null.
     */
    private Bitmap tiledFrame(Bitmap bitmap, int id) {
        Bitmap bitmap2 = null;
        switch (id) {
            case 0:
                bitmap2 = tileFrame(bitmap, this.frameAround1Ids);
                break;
            case 1:
                bitmap2 = tileFrame(bitmap, this.frameAround2Ids);
                break;
            default:
                break;
        }
        return bitmap2;
    }

    /**
     * Sizes the frame grid from the left-top piece, so every piece must have ow x oh pixels. The
     * canvas holds the photo rounded up to whole tiles plus a ring one tile thick.
     */
    private Bitmap tileFrame(Bitmap bitmap, int[] ids) {
        Bitmap tile = loadResource(ids[0]);
        int ow = tile.getWidth();
        int oh = tile.getHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Example: ow 50, oh 40 and a 230x100 photo give cols ceil(4.6) = 5 and rows ceil(2.5) =
        // 3, so the result is (5+2)*50 = 350 by (3+2)*40 = 200.
        int cols = (int) Math.ceil((((double) width) * 1.0d) / ((double) ow));
        int rows = (int) Math.ceil((((double) height) * 1.0d) / ((double) oh));
        int fullWidth = (cols + 2) * ow;
        int fullHeight = (rows + 2) * oh;
        Bitmap result = Bitmap.createBitmap(fullWidth, fullHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();
        Paint bgPaint = new Paint();
        bgPaint.setColor(0);
        canvas.drawRect(new Rect(0, 0, fullWidth, fullHeight), bgPaint);
        int right = fullWidth - ow;
        int bottom = fullHeight - oh;
        Paint innerPaint = new Paint();
        // -1 as a colour int is opaque white; it fills the inner area that the photo may not cover
        // once rounded up to whole tiles.
        innerPaint.setColor(-1);
        canvas.drawRect(new Rect(ow, oh, right, bottom), innerPaint);
        // Centres the photo inside the ring: with the example numbers x = (350-230-100)/2+50 = 60
        // and y = (200-100-80)/2+40 = 50.
        canvas.drawBitmap(bitmap, (float) ((((fullWidth - width) - (ow * 2)) / 2) + ow), (float) ((((fullHeight - height) - (oh * 2)) / 2) + oh), null);
        // corners
        Bitmap leftTop = loadResource(ids[0]);
        Bitmap leftBottom = loadResource(ids[2]);
        Bitmap rightBottom = loadResource(ids[4]);
        Bitmap rightTop = loadResource(ids[6]);
        // Corners sit at the four outer tile cells; right 300 and bottom 160 in the example.
        canvas.drawBitmap(leftTop, 0.0f, 0.0f, null);
        canvas.drawBitmap(leftBottom, 0.0f, (float) bottom, null);
        canvas.drawBitmap(rightBottom, (float) right, (float) bottom, null);
        canvas.drawBitmap(rightTop, (float) right, 0.0f, null);
        leftTop.recycle();
        leftBottom.recycle();
        rightBottom.recycle();
        rightTop.recycle();
        // left and right edges
        Bitmap leftEdge = loadResource(ids[1]);
        Bitmap rightEdge = loadResource(ids[5]);
        // Side pieces fill the rows between the corners, from y = oh down to y = rows*oh.
        for (int i = 0; i < rows; i++) {
            canvas.drawBitmap(leftEdge, 0.0f, (float) ((i + 1) * oh), null);
            canvas.drawBitmap(rightEdge, (float) right, (float) ((i + 1) * oh), null);
        }
        leftEdge.recycle();
        rightEdge.recycle();
        // bottom and top edges
        Bitmap bottomEdge = loadResource(ids[3]);
        Bitmap topEdge = loadResource(ids[7]);
        // Top and bottom pieces fill the columns between the corners, from x = ow to x = cols*ow.
        for (int i = 0; i < cols; i++) {
            canvas.drawBitmap(bottomEdge, (float) ((i + 1) * ow), (float) bottom, null);
            canvas.drawBitmap(topEdge, (float) ((i + 1) * ow), 0.0f, null);
        }
        bottomEdge.recycle();
        topEdge.recycle();
        canvas.restore();
        return result;
    }

    /**
     * Cuts a 200x200 square from the middle of the bitmap.
     */
    private Bitmap cropCenter(Bitmap bitmap) {
        int d = 200;
        int left = (bitmap.getWidth() - d) / 2;
        int top = (bitmap.getHeight() - d) / 2;
        return cropRect(bitmap, new Rect(left, top, left + d, top + d));
    }

    private Bitmap cropRect(Bitmap bitmap, Rect rect) {
        int width = rect.width();
        int height = rect.height();
        Rect dst = new Rect(0, 0, width, height);
        // The copy is RGB_565, so any transparency in the source is lost.
        Bitmap temp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        new Canvas(temp).drawBitmap(bitmap, rect, dst, null);
        return temp;
    }

    /**
     * Centres the overlay in the crop view's coordinates and installs it as the crop view's
     * movable layer.
     */
    public void showOverlay(int id) {
        this.overlay = loadResource(id);
        this.moveView = new OverlayMover(this.cropView);
        int[] location = new int[2];
        this.cropView.getLocationInWindow(location);
        this.moveView.setBitmap((this.cropView.getWidth() - this.overlay.getWidth()) / 2, (this.cropView.getHeight() - this.overlay.getHeight()) / 2, this.overlay);
        this.cropView.setMoveView(this.moveView);
    }

    /**
     * Needs showOverlay to have been called since the last merge, because the overlay is recycled
     * and cleared here. Its position is worked out again as the centre of bitmap, not taken from
     * moveView.
     */
    public Bitmap mergeOverlay(Bitmap bitmap) {
        Bitmap overlay = this.overlay;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.save();
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(overlay, (float) ((bitmap.getWidth() - overlay.getWidth()) / 2), (float) ((bitmap.getHeight() - overlay.getHeight()) / 2), null);
        canvas.restore();
        overlay.recycle();
        this.overlay = null;
        // The merged bitmap replaces the stored result, and cropView is put into state 2.
        this.result = result;
        this.cropView.setState(2);
        return result;
    }

    public void refresh() {
        this.cropView.setState(2);
        this.cropView.invalidate();
    }

    /**
     * Writes the bitmap as a JPEG at quality 75 to a fixed path; I/O failures are only printed.
     */
    private void saveToSdcard(Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream("/sdcard/pictures/aa.jpg");
            bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    private byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        return bos.toByteArray();
    }
}
