/*
 * Shows a large image through a window the size of the view, decoding only that window with
 * BitmapRegionDecoder on every draw. setInputStream builds the decoder and records the image size.
 * onMeasure places the window at the top of the image, centred horizontally. Drags reported by
 * DragDetector shift the window, clamp it to the image and redraw. visibleRect is the state all of
 * these share.
 */
package grid.photocollage.piceditor.pro.collagemaker.view.LongpicView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.DragDetector;
import com.ads.mediation.Logger;

import java.io.InputStream;

public class ShowlongpicView extends View {
    private static final BitmapFactory.Options decodeOptions;

    static {
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four and has no alpha, which halves the
        // memory of each decoded region.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
    }
private BitmapRegionDecoder regionDecoder;
    private int imageWidth, imageHeight;
    private volatile Rect visibleRect = new Rect(); //可见区域
    private DragDetector gestureDetector;
    public ShowlongpicView(Context context) {
        super(context);
        initGestureDetector();
    }
    public ShowlongpicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public ShowlongpicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    /**
     * The image size comes from the decoder, and requestLayout reruns onMeasure, which resets the
     * window for the new image. The stream is closed in every case, so the caller must not reuse
     * it.
     */
    public void setInputStream(InputStream in) {
        try {
            try {
                regionDecoder = BitmapRegionDecoder.newInstance(in, false);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(in, null, options);
                imageWidth = regionDecoder.getWidth();
                imageHeight = regionDecoder.getHeight();
                requestLayout();
                invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Moving the finger 20 pixels right gives dx = 20 and shifts the window 20 pixels left, so the
     * content follows the finger. Each axis scrolls only when the image is larger than the view in
     * that direction.
     */
    public void initGestureDetector() {
        Logger.e();

        gestureDetector = new DragDetector(getContext(), new DragDetector.DragListener() {
            @Override
            public boolean onMove(DragDetector detector) {
                int dx = (int) detector.getFocusDeltaX();
                int dy = (int) detector.getFocusDeltaY();
                if (imageWidth > getWidth()) {
                    visibleRect.offset(-dx, 0); //横向滑动
                    clampHorizontal();
                    invalidate();
                }
                if (imageHeight > getHeight()) {
                    visibleRect.offset(0, -dy); //竖向滑动
                    clampVertical();
                    invalidate();
                }
                return true;
            }
        });
    }

    /**
     * Keeps the window as wide as the view while pinning it to an image edge. For example, with
     * image width 2000 and view width 1080, a right edge of 2050 becomes left 920 and right 2000.
     */
    private void clampHorizontal() {
        Rect rect = visibleRect;
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;

        if (rect.right > imageWidth) {
            {
                rect.right = imageWidth;
                rect.left = imageWidth - getWidth();
            }
        }
        if (rect.left < 0) {
            {
                rect.left = 0;
                rect.right = getWidth();
            }
        }
    }

    /**
     * Applies the same rule vertically: an overshoot past the bottom pins bottom to the image
     * height, and one above the top pins top to 0.
     */
    private void clampVertical() {
        Rect rect = this.visibleRect;
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;
        if (rect.bottom > imageHeight) {
            {
                rect.bottom = imageHeight;
                rect.top = imageHeight - getHeight();
            }
        }
        if (rect.top < 0) {
            {
                rect.top = 0;
                rect.bottom = getHeight();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming to this view.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (regionDecoder == null) {
            return;
        }

        // A new bitmap the size of the window is decoded for each frame and drawn unscaled at the
        // origin.
        canvas.drawBitmap(regionDecoder.decodeRegion(visibleRect, decodeOptions), 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int layoutWidth = getMeasuredWidth();
        int layoutHeight = getMeasuredHeight();
        int imageWidth = this.imageWidth;
        int imageHeight = this.imageHeight;
        {
            // For example, image width 2000 and view width 1080 give a window from 460 to 1540,
            // starting at the top of the image.
            visibleRect.left = imageWidth / 2 - layoutWidth / 2;
            visibleRect.top = 0;
            visibleRect.right = visibleRect.left + layoutWidth;
            visibleRect.bottom = layoutHeight;
        }
    }
}
