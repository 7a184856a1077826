/*
 * An AsyncTask that builds an adjusted copy of a source bitmap on a worker thread and hands it to
 * a FilterTaskListener on the main thread. doInBackground goes through processInBackground to
 * applyFilters, and onPostExecute passes the result to deliverResult. deliverResult calls
 * onFilterApplied and then onComplete, and only for a non-null bitmap. applyFilters reads the
 * ItemConfig list by fixed position: enabled colour adjustments are folded into one ColorMatrix
 * applied in a single draw, then positions 6 and 7 run through BitmapEffect. The template, index
 * and list given to the constructor are passed back to the listener with the result.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.AdaptAdjustActivity;

import java.util.ArrayList;

public class FilterTask extends AsyncTask {

    private FilterParams template;
    private ArrayList<ItemConfig> filters;
    private Context context;
    private Handler handler;
    private Bitmap sourceBitmap;
    private FilterTaskListener listener;
    /**
     * Returned to the listener as pos alongside the filtered bitmap.
     */
    private int index;


    public FilterTask(FilterParams template, ArrayList<ItemConfig> filters, Context Context, Handler handler, Bitmap bitmap, FilterTaskListener listener, int i) {
        this.template = template;
        this.filters = filters;
        this.context = Context;
        this.handler = handler;
        sourceBitmap = bitmap;
        this.listener = listener;
        this.index = i;
    }

    /**
     * Passes the filtered bitmap through. A null or recycled result becomes null after a
     * garbage-collection request, and deliverResult then reports nothing.
     */
    protected Bitmap processInBackground(Void... params) {
        Bitmap bitmap = null;
        bitmap = applyFilters();
        if (bitmap != null && !bitmap.isRecycled()) {
            return bitmap;
        } else {
            System.gc();
            return null;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * A null bitmap produces no callback at all, so a run that failed or had no filters is silent
     * to the listener.
     */
    protected void deliverResult(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            listener.onFilterApplied(bitmap, template, index, filters);
            listener.onComplete();
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        return processInBackground();
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((Bitmap) o);
    }


    /**
     * Returns null without any message for a null or empty list, and returns null after posting an
     * error toast for a missing or recycled source. A non-empty list is indexed up to position 10,
     * so it needs at least eleven entries.
     */
    public Bitmap applyFilters() {
        if (filters != null && filters.size() != 0) {
            if (sourceBitmap != null && !sourceBitmap.isRecycled()) {

                Bitmap result = null;
                try {
                    result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // postConcat applies each new matrix after those already in cm. The order below is
                // therefore the order of effect: saturation, brightness, contrast, warmth,
                // highlights, then tint. Reordering changes the output, since colour matrices do
                // not commute in general.
                ColorMatrix cm = new ColorMatrix();
                if (filters.get(3).isEnabled()) {
                    cm.postConcat(AdaptAdjustActivity.saturationMatrix(filters.get(3).getPadding()));
                }
                if (filters.get(0).isEnabled()) {
                    cm.postConcat(AdaptAdjustActivity.brightnessMatrix(filters.get(0).getPadding()));
                }
                if (filters.get(1).isEnabled()) {
                    cm.postConcat(AdaptAdjustActivity.contrastMatrix(filters.get(1).getPadding()));
                }
                // Warmth is skipped when entry 2's getPadding equals its getHeight, even if the
                // entry is enabled.
                if (filters.get(2).isEnabled() && filters.get(2).getPadding() != filters.get(2).getHeight())  {
                    cm.postConcat(AdaptAdjustActivity.warmthMatrix(filters.get(2).getPadding(), context));
                }
                if (filters.get(5).isEnabled()) {
                    cm.postConcat(AdaptAdjustActivity.highlightsMatrix(filters.get(5).getPadding()));
                }
                // A single tint matrix covers entries 8 to 10. It is added once if any of them is
                // enabled, and colorTintMatrix receives the whole list.
                if (filters.get(8).isEnabled() || filters.get(9).isEnabled() || filters.get(10).isEnabled()) {
                    cm.postConcat(AdaptAdjustActivity.colorTintMatrix(filters));
                }

                // The source is drawn once at the origin into a same-size result, so every pixel
                // passes through the combined matrix once. With no colour entry enabled, cm stays
                // the identity and this is a plain copy.
                Paint paint = new Paint();
                //set the color filter to paint
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                //create new canvas
                Canvas canvas = new Canvas(result);
                //draw image
                canvas.drawBitmap(sourceBitmap, 0, 0, paint);

                Bitmap temp = null;
                // With both enabled, one BitmapEffect runs sharpen and vignette from a single
                // EffectParams list. Otherwise each enabled one runs on its own, and vignette
                // takes the sharpened output as its input.
                if (filters.get(6).isEnabled() && filters.get(7).isEnabled()) {
                    BitmapEffect bitmapEffect = new BitmapEffect(context);
                    EffectParams paramsList = new EffectParams();
                    bitmapEffect.setImage(result);
                    paramsList.addFilter(AdaptAdjustActivity.createSharpenFilter(filters.get(6).getPadding()));
                    paramsList.addFilter(AdaptAdjustActivity.createVignetteFilter(filters.get(7).getPadding()));
                    bitmapEffect.setFilter(paramsList);
                    temp = bitmapEffect.getFilteredBitmap();
                    result = temp;
                } else {
                    if (filters.get(6).isEnabled()) {

                        BitmapEffect bitmapEffect = new BitmapEffect(context);

                        bitmapEffect.setImage(result);

                        bitmapEffect.setFilter(AdaptAdjustActivity.createSharpenFilter(filters.get(6).getPadding()));
                        temp = bitmapEffect.getFilteredBitmap();
                        result = temp;
                    }

                    if (filters.get(7).isEnabled()) {
                        BitmapEffect bitmapEffect = new BitmapEffect(context);

                        bitmapEffect.setImage(result);

                        bitmapEffect.setFilter(AdaptAdjustActivity.createVignetteFilter(filters.get(7).getPadding()));
                        temp = bitmapEffect.getFilteredBitmap();
                        result = temp;
                    }
                }

                // When the red table is set, all three static colour tables on AdaptAdjustActivity
                // are set to null after the run.
                if (AdaptAdjustActivity.redTable != null) {
                    AdaptAdjustActivity.redTable = null;
                    AdaptAdjustActivity.blueTable = null;
                    AdaptAdjustActivity.greenTable = null;
                }

                if (result != null && result != sourceBitmap) {
                    if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.isRecycled();
                    }
                }
                return result;
            }
            // The toast is posted through the handler because this code runs on the worker thread
            // and Toast needs a looper thread. Without a handler the failure is silent.
            if (handler != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.errortoast), Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            return null;
        }
        return null;
    }
}
