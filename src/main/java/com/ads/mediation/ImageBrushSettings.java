/*
 * Turns a set of image assets into stamp frames and draws one frame at a time as a rotated, scaled
 * stamp. Setters configure the grid, rotation and size before load runs. load either reads one
 * asset per frame (paths under brush/newstyle) or cuts a single sprite sheet into rows × columns
 * tiles, and it sizes the stamp from the screen width. drawStamp copies a chosen tile into a
 * reusable frame bitmap, tints it for some brushes, and draws it through a matrix. release frees
 * the bitmaps and clears the loaded flag, so the next load rebuilds them.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import java.util.ArrayList;
import java.util.List;

public class ImageBrushSettings extends BrushStyle {
    private Bitmap[] tiles;
    private Bitmap frame;
    /**
     * stampSize is the stamp's target width in screen pixels, screenWidth × sizeRatio. For a
     * 1080-pixel screen and a ratio of 0.12 it is 129.6.
     */
    private float stampSize;
    private float stampHeight;
    private int rows = 1;
    private int alpha = 120;
    private float sizeRatio = 0.15f;
    private int screenWidth;
    private boolean rotate = false;
    private float tileWidth;
    private int columns = 1;
    private int tint = -1;
    private boolean loaded;
    private Paint paint;

    private List<String> iconPaths = new ArrayList<>();

    /**
     * load sets this when the first path contains gold; ShapeBrush then uses a tighter spacing.
     */
    public boolean gold = false;


    /**
     * At least one path must be added first, because every branch reads iconPaths.get(0). Once a
     * load succeeds, further calls do nothing until release is called.
     */
    public void load(Context context) {
        if (!loaded) {
            release();
            paint = new Paint();
            if (iconPaths.get(0).equals("brush/img_01.png") ||
                    iconPaths.get(0).equals("brush/img_02.png") ||
                    iconPaths.get(0).equals("brush/img_03.png") ||
                    iconPaths.get(0).equals("brush/img_04.png")) {
                paint.setAlpha(120);
            }
            // One slot per grid cell. Newstyle brushes put path i in slot i, so their path count
            // must not exceed rows × columns.
            tiles = new Bitmap[rows * columns];
            // "newstyle" brushes use one image per frame, the others slice a single sprite sheet
            if (iconPaths.get(0).startsWith("brush/newstyle")) {
                for (int i = 0; i < iconPaths.size(); i++) {
                    tiles[i] = BitmapLoader2.loadBitmap(context.getResources(), iconPaths.get(i));
                }
                // The frame bitmap takes the size of the last tile. Every tile is drawn into it at
                // the origin, so any part of a tile beyond that size is cut off.
                frame = Bitmap.createBitmap(tiles[tiles.length - 1].getWidth(), tiles[tiles.length - 1].getHeight(), Bitmap.Config.ARGB_8888);
                screenWidth = DisplayUtil2.getScreenWidthPx(context);
                stampSize = screenWidth * sizeRatio;
                stampHeight = frame.getHeight();
                tileWidth = frame.getWidth();
            } else {
                Bitmap bitmap = BitmapLoader2.loadBitmap(context.getResources(), iconPaths.get(0));
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Uses integer division. A 400×100 sheet with 4 columns and 1 row gives four
                    // 100×100 tiles; leftover pixels at the right or bottom edge are dropped.
                    int tileW = bitmap.getWidth() / columns;
                    int tileH = bitmap.getHeight() / rows;

                    frame = Bitmap.createBitmap(tileW, tileH, Bitmap.Config.ARGB_8888);

                    int cnt = 0;
                    for (int r = 0; r < rows; r++) {
                        for (int c = 0; c < columns; c++) {
                            tiles[cnt++] = Bitmap.createBitmap(bitmap, c * tileW, r * tileH, tileW, tileH);
                        }
                    }

                    screenWidth = DisplayUtil2.getScreenWidthPx(context);
                    stampSize = screenWidth * sizeRatio;
                    // For a 100×100 tile and a stampSize of 129.6, this gives about 77.2.
                    stampHeight = (tileW * tileH) / stampSize;
                    tileWidth = tileW;
                }
            }
            if (iconPaths.get(0).contains("gold")) {
                gold = true;
            }
            // This is set even when the sprite sheet failed to load. In that case frame stays null
            // and drawStamp draws nothing.
            loaded = true;
        }
    }



    public float getStampSize() {
        return stampSize;
    }

    public float getTileWidth() {
        return tileWidth;
    }

    /**
     * The int parameter frame picks the tile and shadows the bitmap field, which is why the bitmap
     * is always reached as this.frame. tangent is the color multiplied in for the four img_0x
     * brushes.
     */
    public void drawStamp(Canvas canvas, float x, float y, int tangent, int frame, int angle, int fadeout, float sizeFactor) {
        if (this.frame == null || this.frame.isRecycled()) {
            return;
        }

        Canvas frameCanvas = new Canvas(this.frame);
        // Clears the reusable bitmap so the previous tile does not show through transparent
        // pixels.
        frameCanvas.drawColor(0xFF000000, PorterDuff.Mode.CLEAR);
        if (tiles == null) {
            return;
        }

        // An out-of-range, missing or recycled tile is skipped silently instead of throwing.
        if (tiles.length <= frame || tiles[frame] == null || tiles[frame].isRecycled()) {
            return;
        }
        frameCanvas.drawBitmap(tiles[frame], 0, 0, null);

        if (iconPaths.get(0).equals("brush/img_01.png") ||
                iconPaths.get(0).equals("brush/img_02.png") ||
                iconPaths.get(0).equals("brush/img_03.png") ||
                iconPaths.get(0).equals("brush/img_04.png")) {
            frameCanvas.drawColor(tangent, PorterDuff.Mode.MULTIPLY);
        }


        Matrix cm = new Matrix();
        if (rotate) {
            cm.postRotate(angle, this.frame.getWidth() / 2f, this.frame.getHeight() / 2f);
        }
        float s;
        // Scales the tile width to stampSize, adjusted from screen width to canvas width. For
        // example, stampSize 129.6, canvas width 2160, screen width 1080, sizeFactor 1 and tile
        // width 100 give s = 2.592, so the stamp is 259.2 pixels wide.
        s = stampSize * ((float) canvas.getWidth() / screenWidth) * sizeFactor / tileWidth;

        cm.postScale(s, s);
        // Rotation is about the frame's centre and scale about the origin, so this shift puts the
        // stamp's centre on (x, y).
        cm.postTranslate(x - this.frame.getWidth() * s / 2, y - this.frame.getHeight() * s / 2);

        canvas.drawBitmap(this.frame, cm, paint);

    }

    public void release() {
        if (tiles != null) {
            for (Bitmap tile : tiles) {
                if (tile != null && !tile.isRecycled())
                    tile.recycle();
            }
        }
        tiles = null;

        if (frame != null && !frame.isRecycled()) {
            frame.recycle();
            frame = null;
        }
        // Clearing loaded lets the next load call rebuild everything.
        loaded = false;

    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Counts the added paths, not the tiles: for a sprite-sheet brush this returns 1 while rows ×
     * columns tiles exist.
     */
    public int getFrameCount() {
        return iconPaths.size();
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setTint(int tint) {
        this.tint = tint;
    }

    public void addPath(String path) {
        iconPaths.add(path);
    }

    public float getSizeRatio() {
        return sizeRatio;
    }

    public void setSizeRatio(float sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }
}
