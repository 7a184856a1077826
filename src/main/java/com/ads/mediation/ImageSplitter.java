/*
 * Cuts a bitmap into a grid of sub-bitmaps; the fixed 3x3 variants, with and without gaps, and the
 * caller-sized grid all delegate to splitWithSpacing.
 */
package com.ads.mediation;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ImageSplitter {

    public static List<Bitmap> splitIntoGrid(Bitmap srcBitmap) {
        return splitWithSpacing(srcBitmap, 3, 3, 0, 0);
    }

    public static List<Bitmap> splitIntoSquares(Bitmap srcBitmap, int gap) {
        return splitWithSpacing(srcBitmap, 3, 3, gap, gap);
    }

    public static List<Bitmap> splitIntoGridSized(Bitmap srcBitmap, int cols, int rows) {
        return splitWithSpacing(srcBitmap, cols, rows, 0, 0);
    }

    // Cuts the bitmap into cols x rows equal cells, leaving the given gaps between them; cells are listed row by row.
    public static List<Bitmap> splitWithSpacing(Bitmap srcBitmap, int cols, int rows, int hGap, int vGap) {
        List<Bitmap> outList = new ArrayList<>(cols * rows);
        // Integer division drops any leftover pixels at the right and bottom edges: a width of
        // 1000 with 3 columns and a gap of 10 gives (1000-20)/3 = 326, so the cells start at x =
        // 0, 336 and 672 and 2 pixels go unused. cols and rows must be positive.
        int cellWidth = (srcBitmap.getWidth() - hGap * (cols - 1)) / cols;
        int cellHeight = (srcBitmap.getHeight() - vGap * (rows - 1)) / rows;

        for(int r=0; r < rows; r++) {
            for(int c=0; c < cols; c++) {
                // If the gaps leave a cell size of zero or less, createBitmap throws
                // IllegalArgumentException.
                Bitmap cell = Bitmap.createBitmap(srcBitmap, c * (cellWidth + hGap), r * (cellHeight + vGap), cellWidth, cellHeight);
                outList.add(cell);
            }
        }
        return outList;
    }
}
