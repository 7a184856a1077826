/*
 * Runs a filter node over a bitmap, either directly through FilterProcessor or through
 * AsyncFilterProcessor, and releases the node once a result is produced. The overloads that take a
 * Context build the node with FilterFactory via createFilter, then hand it to the overloads that
 * take a node. Every processing method except applyEffectSimpleAsync ends with releaseFilter on
 * the node. In the async paths, a wrapping listener does the release just before it calls the
 * caller's callback.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies filter effects to the specified {@code src} Bitmap.
 */
public class BitmapFilters {

    public static Bitmap applyEffect(Context context, Bitmap src, FilterParams params) {
        FilterNode filter = createFilter(context, params);
        Bitmap dst = FilterProcessor.process(src, filter);
        // The release comes only after process returns, because process still reads the node. If
        // process throws, the release is skipped.
        releaseFilter(filter);
        return dst;
    }

    public static void applyEffectAsync(Context context, Bitmap src, FilterParams params, BitmapListener listener) {
        FilterNode filterNode = createFilter(context, params);
        applyEffectAsync(src, filterNode, listener);
    }

    public static void applyEffectAsyncWithListener(Context context, Bitmap src, FilterParams params, BitmapCompleteListener listener) {
        FilterNode filterNode = createFilter(context, params);
        applyEffectAsyncWithListener(src, filterNode, listener);
    }

    public static Bitmap applyEffect(Bitmap src, FilterNode inputNode) {
        Bitmap dst = FilterProcessor.process(src, inputNode);
        releaseFilter(inputNode);
        return dst;
    }

    public static void applyEffectAsync(Bitmap src, final FilterNode filterNode, BitmapListener listener) {
        // The wrapper releases the node before it forwards the bitmap, so the caller's callback
        // must not touch filterNode again.
        BitmapListener finalListener = new BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                releaseFilter(filterNode);
                listener.onBitmapReady(bitmap);
            }
        };
        AsyncFilterProcessor.processAsync(src, filterNode, finalListener);
    }

    /**
     * Only onBitmapReady releases the node. onBitmapCreated is just forwarded.
     */
    public static void applyEffectAsyncWithListener(Bitmap src, final FilterNode filterNode, BitmapCompleteListener listener) {
        BitmapCompleteListener finalListener = new BitmapCompleteListener() {

            @Override
            public void onBitmapReady(Bitmap bitmap) {
                releaseFilter(filterNode);
                listener.onBitmapReady(bitmap);
            }

            @Override
            public void onBitmapCreated(Bitmap bitmap) {
                listener.onBitmapCreated(bitmap);
            }
        };
        AsyncFilterProcessor.processAsync(src, filterNode, finalListener);
    }

    /**
     * Unlike applyEffectAsync, this wrapper only forwards the result and never releases the node,
     * so the caller keeps ownership of filterNode.
     */
    public static void applyEffectSimpleAsync(Bitmap src, final FilterNode filterNode, BitmapListener listener) {
        BitmapListener finalListener = new BitmapListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                listener.onBitmapReady(bitmap);
            }
        };
        AsyncFilterProcessor.processAsync(src, filterNode, finalListener);
    }

    public static FilterNode createFilter(Context context, FilterParams params) {
        FilterNode node = null;
        node = FilterFactory.createFilter(context, params);
        return node;
    }

    public static FilterNode createFilterForBitmap(Context context, FilterParams params, Bitmap bitmap) {
        // The cast assumes the factory returns a BitmapFilterNode for these params. Any other
        // FilterNode subtype throws ClassCastException here, before the null check is reached.
        BitmapFilterNode node = (BitmapFilterNode) FilterFactory.createFilter(context, params);
        if (node != null && bitmap != null && !bitmap.isRecycled()) {
            node.setBitmap(bitmap);
            return node;
        }
        // A null factory result, or a null or recycled bitmap, gives an empty FilterNode instead
        // of null.
        return new FilterNode();
    }

    public static void releaseFilter(FilterNode node) {
        FilterProcessor.release(node);
    }
}
