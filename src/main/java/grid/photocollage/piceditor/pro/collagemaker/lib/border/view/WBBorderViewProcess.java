/*
 * Shows one bitmap built from a CollageTemplate, stretched over the whole view. loadResource
 * recycles the previous bitmap and builds a new one in one of two ways: it scales the template's
 * local image to viewWidth, or it has CollageRenderer draw a bitmap of viewWidth by viewHeight.
 * onDraw refreshes those size fields and draws the bitmap. Both sizes stay zero until the first
 * onDraw, so loading before the view has drawn sizes the bitmap from zeros.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.border.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CollageRenderer;
import com.ads.mediation.CollageTemplate;

public class WBBorderViewProcess extends View {
    /**
     * Set from getWidth and getHeight on every draw, and read by loadResource to size the new
     * bitmap.
     */
    public int viewWidth;
    public int viewHeight;
    private CollageTemplate currentRes;
    private Bitmap bitmap = null;
    private boolean loaded = false;

    private Context context;
    Rect destRect;
    Matrix matrix = new Matrix();
    Paint paint = new Paint();

    public WBBorderViewProcess(Context context) {
        super(context);
        this.context = context;
    }

    public WBBorderViewProcess(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewWidth = getWidth();
        viewHeight = getHeight();
        if (bitmap != null && !bitmap.isRecycled()) {
            // destRect is created once and reused; its edges are reset on every draw so it follows
            // resizes.
            if (destRect == null) {
                destRect = new Rect(0, 0, viewWidth, viewHeight);
            }
            destRect.left = 0;
            destRect.right = viewWidth;
            destRect.top = 0;
            destRect.bottom = viewHeight;
            // A null source rect takes the whole bitmap and scales it to fill destRect, so the
            // aspect ratio is not kept.
            canvas.drawBitmap(bitmap, null, destRect, null);
        }
    }

    public void loadResource(CollageTemplate res, boolean drawHandles) {
        currentRes = res;
        // The old bitmap is recycled, so a reference obtained earlier from getBitmap must not be
        // drawn after this.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;

        // A null template leaves no bitmap, and the redraw shows an empty view.
        if (currentRes == null) {
            invalidate();
            return;
        }

        if (res.getPattern() != null && res.getPattern() == CollageTemplate.PatternType.IMAGE) {
            Bitmap tempBitmap = res.getLocalImageBitmap();
            bitmap = BitmapUtils.scaleToWidth(tempBitmap, viewWidth);
            // scaleToWidth may hand back its input; the source is recycled only when a separate
            // copy came back.
            if (tempBitmap != bitmap && !tempBitmap.isRecycled()) {
                tempBitmap.recycle();
            }
        } else {
            bitmap = CollageRenderer.createCollageBitmap(context, viewWidth, viewHeight, res, null);
        }
        loaded = true;
        invalidate();
    }

    public CollageTemplate getCurrentRes() {
        return currentRes;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Unlike loading a null template, this does not invalidate, so the view changes only on its
     * next redraw.
     */
    public void clear() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        currentRes = null;
    }
}
