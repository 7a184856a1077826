package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal slider drawn as a track, a filled part and a round thumb. The range is 0 to max
 * (android:max in the layout, 100 if absent). With setRightDot(true) the range is centred: -max
 * to max, 0 in the middle (marked by a dot), and the fill runs from the middle to the thumb.
 * onProgressChanged reports every change by touch; onProgressFinished reports the value when the
 * finger lifts. setProgress moves the thumb without calling the listener.
 */
public class SeekBarView extends View {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private int max = 100;
    private int progress = 0;
    private boolean centred = false;
    private SeekBarListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbRadius;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            max = Math.max(1, attrs.getAttributeIntValue(ANDROID_NS, "max", 100));
        }
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        trackPaint.setColor(Color.parseColor("#CCCCCC"));
        trackPaint.setStrokeWidth(2 * density);
        fillPaint.setColor(Color.parseColor("#FF4081"));
        fillPaint.setStrokeWidth(2 * density);
        thumbPaint.setColor(Color.WHITE);
    }

    public void setSeekBarListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public int getmax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to the current range.
     */
    public void setProgress(int value) {
        progress = Math.max(getMin(), Math.min(max, value));
        invalidate();
    }

    /**
     * Switches between 0..max and the centred -max..max range; the progress is clamped to it.
     */
    public void setRightDot(boolean centred) {
        this.centred = centred;
        setProgress(progress);
    }

    private int getMin() {
        return centred ? -max : 0;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(int value) {
        return trackLeft() + (trackRight() - trackLeft()) * (value - getMin()) / (float) (max - getMin());
    }

    private int valueAt(float x) {
        float width = trackRight() - trackLeft();
        float fraction = width <= 0 ? 0 : (x - trackLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return getMin() + Math.round(fraction * (max - getMin()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawLine(trackLeft(), cy, trackRight(), cy, trackPaint);
        float start = xOf(centred ? 0 : getMin());
        float thumbX = xOf(progress);
        canvas.drawLine(Math.min(start, thumbX), cy, Math.max(start, thumbX), cy, fillPaint);
        if (centred) {
            canvas.drawCircle(xOf(0), cy, thumbRadius / 3, fillPaint);
        }
        canvas.drawCircle(thumbX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(thumbX, cy, thumbRadius / 2, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap moves the thumb too
            case MotionEvent.ACTION_MOVE:
                int value = valueAt(event.getX());
                if (value != progress) {
                    progress = value;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressChanged(progress);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onProgressFinished(progress);
                }
                return true;
            default:
                return true;
        }
    }

    public interface SeekBarListener {
        void onProgressChanged(int progress);

        void onProgressFinished(int progress);
    }

    /**
     * Empty callbacks, so a caller overrides only what it needs.
     */
    public static class SeekBarListenerAdapter implements SeekBarListener {
        @Override
        public void onProgressChanged(int progress) {
        }

        @Override
        public void onProgressFinished(int progress) {
        }
    }
}
