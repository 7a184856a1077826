/*
 * Custom view that draws a horizontal bar with 37 ticks, a rounded thumb at thumbX and, above the
 * thumb, a shadow preview bitmap chosen by currentIndex. Sizes start as dp counts and are turned
 * into pixels once in the constructor. setNowPosition places the thumb on one of ten evenly spaced
 * points and picks the matching bitmap; touch drags only record the nearest point in
 * selectedIndex, which PositionNotifier hands to the listener. animateTo moves thumbX in eased
 * steps posted through the Handler and snaps it to a pixel target at the end.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.CubicEasing;
import com.ads.mediation.DisplayUtil2;
import com.ads.mediation.Easing;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class ShadowSeekBar extends View {
    private Handler handler = new Handler();
    private boolean touching;
    private boolean animating;
    private int touchX;
    private Easing easing = new CubicEasing();
    private PointF lineStart;
    private PointF lineEnd;
    private RectF thumbRect;
    /**
     * 37 ticks leave 36 gaps; every fourth tick is long, giving 10 long ticks at barWidth / 9 * k,
     * the same points setNowPosition and onTouchEvent use. Example: a 900 px bar has a long tick
     * every 100 px.
     */
    private int tickCount = 7 * 5 + 2;
    /**
     * This and the following sizes are dp until initPaints converts them to px; running initPaints
     * a second time would convert them twice.
     */
    private int thumbWidth = 3;
    private int thumbHeight = 30;
    private int longTickLength = 15;
    private int shortTickLength = 8;
    private int tickStrokeWidth = 1;
    private int lineStrokeWidth = 2;
    private int barHeight = 30;
    private int horizontalPadding = 30;
    private int thumbBoxHeight = 23;
    private int topPadding = 30;
    /**
     * Ten previews indexed by currentIndex; null after recycleShadowBitmaps.
     */
    private Bitmap[] shadowBitmaps;
    private Paint barPaint = new Paint();
    private Paint thumbPaint = new Paint();
    /**
     * Package-private so PositionNotifier can reach it; may be null.
     */
    OnPositionChangedListener listener;
    private RectF thumbBounds;

    public ShadowSeekBar(Context context) {
        this(context, null);
    }

    public ShadowSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        thumbWidth = DisplayUtil2.dpToPx(getContext(), thumbWidth);
        thumbHeight = DisplayUtil2.dpToPx(getContext(), thumbHeight);
        longTickLength = DisplayUtil2.dpToPx(getContext(), longTickLength);
        shortTickLength = DisplayUtil2.dpToPx(getContext(), shortTickLength);
        tickStrokeWidth = DisplayUtil2.dpToPx(getContext(), tickStrokeWidth);
        lineStrokeWidth = DisplayUtil2.dpToPx(getContext(), lineStrokeWidth);
        barHeight = DisplayUtil2.dpToPx(getContext(), barHeight);
        horizontalPadding = DisplayUtil2.dpToPx(getContext(), horizontalPadding);
        thumbBoxHeight = DisplayUtil2.dpToPx(getContext(), thumbBoxHeight);
        topPadding = DisplayUtil2.dpToPx(getContext(), topPadding);

        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_color));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(getContext().getResources().getColor(R.color.edit_shadow_seekbar_thumb_color));
        lineStart = new PointF();
        lineEnd = new PointF();
        thumbRect = new RectF();
        thumbBounds = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts the origin by half the padding, so the bar spans padding/2 to width - padding/2
        // and x = 0 is the first snap point.
        canvas.translate(horizontalPadding / 2.0f, 0);

        lineStart.x = 0;
        // lineStart and lineEnd are reused scratch points, overwritten for the bar and again for
        // each tick.
        lineStart.y = topPadding + barHeight / 2.0f;
        lineEnd.x = getBarWidth();
        lineEnd.y = topPadding + barHeight / 2.0f;
        this.barPaint.setStrokeWidth(lineStrokeWidth);
        canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, this.barPaint);

        this.barPaint.setStrokeWidth(tickStrokeWidth);
        for (int i = 0; i < this.tickCount; i++) {
            float x = getBarWidth() / (float) (tickCount - 1) * i;
            if (i % 4 == 0) {
                lineStart.y = topPadding + (barHeight - longTickLength) / 2.0f;
                lineEnd.y = lineStart.y + longTickLength;
            } else {
                lineStart.y = topPadding + (barHeight - shortTickLength) / 2.0f;
                lineEnd.y = lineStart.y + shortTickLength;
            }
            lineStart.x = x;
            lineEnd.x = x;
            canvas.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y, this.barPaint);
        }

        // The thumb hangs down from topPadding, centred on thumbX in the shifted coordinates.
        thumbRect.set(thumbX - thumbWidth / 2.0f, topPadding,
                thumbX + thumbWidth / 2.0f, topPadding + thumbHeight);
        canvas.drawRoundRect(thumbRect, thumbWidth / 2.0f, thumbWidth / 2.0f, this.thumbPaint);

        // The preview box is one padding wide and thumbBoxHeight tall from the top edge; with 23
        // dp against a 30 dp top padding it ends above the bar.
        thumbBounds.set(thumbX - horizontalPadding / 2.0f, 0,
                thumbX + horizontalPadding / 2.0f, thumbBoxHeight);

        if (shadowBitmaps == null || shadowBitmaps.length == 0) {
            return;
        }
        // currentIndex comes unchecked from setNowPosition and must stay below the array length,
        // which is ten after loading.
        Bitmap bmp = shadowBitmaps[currentIndex];
        if (bmp != null && !bmp.isRecycled()) {
            final Rect source = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            canvas.drawBitmap(bmp, source, thumbBounds, null);
        }
    }

    int selectedIndex = 0;
    private int currentIndex = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // touchX is in bar coordinates, matching the shift applied in onDraw.
            this.touchX = Math.round(event.getX() - horizontalPadding / 2.0f);
            // Takes the first of 10 points within half a step. Example: bar 900 px, touchX 240;
            // point 2 at 200 is 40 px away, under 50, so selectedIndex is 2. With no match, e.g.
            // touchX 980, the loop ends at 10. Neither the thumb nor the listener changes here.
            for (selectedIndex = 0; selectedIndex < 10; selectedIndex++) {
                float x = getBarWidth() / 9.0f * selectedIndex;
                if (Math.abs(this.touchX - x) < getBarWidth() / 9.0f / 2.0f) {
                    break;
                }
            }
        }
        // True from DOWN until UP, so the view keeps receiving MOVE events after a press.
        return touching;
    }

    /**
     * Maps position 0 to 9 to pixels: on a 900 px bar, position 3 gives thumbX 300. Before layout
     * the width is 0, so the bar width is negative.
     */
    public void setNowPosition(int position) {
        currentIndex = position;
        thumbX = Math.round(getBarWidth() / 9.0f * position);
        invalidate();
    }

    /**
     * Duration is in ms, measured against the wall clock. Each frame adds to thumbX the change in
     * the eased thumbSpeed value since the previous frame; once the elapsed time reaches duration,
     * the thumb snaps to targetPosition, which is a pixel x rather than an index.
     */
    protected void animateTo(final float thumbSpeed, final float greenSpeed, final double duration,
                             final int targetPosition) {
        final double endX = thumbSpeed;
        final double endY = greenSpeed;
        final long startTime = System.currentTimeMillis();
        animating = true;
        handler.post(new Runnable() {

            double previousX = 0;
            double previousY = 0;

            @Override
            public void run() {
                // Clamped so the last frame evaluates the easing exactly at duration.
                double timeElapsed = Math.min(duration, System.currentTimeMillis() - startTime);
                double newX = easing.easeOut(timeElapsed, 0, endX, duration);
                double newY = easing.easeOut(timeElapsed, 0, endY, duration);
                advanceThumb(newX - previousX, newY - previousY);
                previousX = newX;
                previousY = newY;
                if (timeElapsed < duration) {
                    handler.post(this);
                } else {
                    animating = false;
                    thumbX = targetPosition;
                    invalidate();
                }
            }
        });
    }

    private void advanceThumb(double d, double e) {
        // Compound assignment narrows to int, dropping each step's fraction toward zero; the snap
        // at the end of animateTo sets the exact position.
        thumbX += d;

        invalidate();
    }

    private int getBarWidth() {
        // Leaves half the padding free on each side.
        return getWidth() - horizontalPadding;
    }

    public interface OnPositionChangedListener {

        public void onPositionChanged(int position);
    }

    private int thumbX = 0;

    public void setListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    public void loadShadowBitmaps() {
        // File order gives indices 0 to 9, matching the ten positions of setNowPosition.
        shadowBitmaps = new Bitmap[] {
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/01.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/02.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/03.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/04.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/05.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/06.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/07.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/08.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/09.png"),
                BitmapUtils.loadAssetBitmap(getResources(), "text/shadows/10.png")
        };
    }

    public void recycleShadowBitmaps() {
        // Skips null and already recycled entries; afterwards onDraw draws no preview until
        // loadShadowBitmaps runs again.
        if (shadowBitmaps != null) {
            for (Bitmap shadowBitmap : shadowBitmaps) {
                if (shadowBitmap != null && !shadowBitmap.isRecycled()) {
                    shadowBitmap.recycle();
                }
            }
        }
        shadowBitmaps = null;
    }
}
