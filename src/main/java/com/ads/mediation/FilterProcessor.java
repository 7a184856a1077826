package com.ads.mediation;

import android.graphics.Bitmap;

/**
 * Runs a filter node on a bitmap on the calling thread.
 */
public class FilterProcessor {

    /**
     * A new bitmap; a null node gives a plain copy, a null or recycled source gives null.
     */
    public static Bitmap process(Bitmap src, FilterNode node) {
        if (src == null || src.isRecycled()) {
            return null;
        }
        if (node == null) {
            node = new FilterNode();
        }
        return node.filter(src);
    }

    public static void release(FilterNode node) {
        if (node != null) {
            node.destroy();
        }
    }
}
