package grid.photocollage.piceditor.pro.collagemaker.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.ColorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A colour wheel (hue around, saturation outwards) with a brightness bar and, when enabled, an
 * alpha bar under it. Touching the wheel or a bar changes the colour; each listener hears every
 * change (fromUser for touches, touchOver when the finger lifts), or only the lifting when
 * setOnlyUpdateOnTouchEventUp(true).
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ColorListener> listeners = new ArrayList<>();
    private final float[] hsv = {0f, 0f, 1f};
    private int alpha = 255;
    private boolean enabledBrightness = true;
    private boolean enabledAlpha;
    private boolean onlyUpdateOnTouchEventUp;
    /** What the current touch moves: 0 wheel, 1 brightness bar, 2 alpha bar, -1 nothing. */
    private int dragging = -1;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        markPaint.setColor(Color.WHITE);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        alpha = enabledAlpha ? Color.alpha(color) : 255;
        invalidate();
        notifyListeners(false, false);
    }

    public void setEnabledBrightness(boolean enabled) {
        enabledBrightness = enabled;
        if (!enabled) {
            hsv[2] = 1f;
        }
        requestLayout();
        invalidate();
    }

    public void setEnabledAlpha(boolean enabled) {
        enabledAlpha = enabled;
        if (!enabled) {
            alpha = 255;
        }
        requestLayout();
        invalidate();
    }

    public void setOnlyUpdateOnTouchEventUp(boolean only) {
        onlyUpdateOnTouchEventUp = only;
    }

    public void addListener(ColorListener listener) {
        listeners.add(listener);
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    private int barCount() {
        return (enabledBrightness ? 1 : 0) + (enabledAlpha ? 1 : 0);
    }

    private float barHeight() {
        return getWidth() / 8f;
    }

    private float wheelSize() {
        return Math.min(getWidth(), getHeight() - barCount() * barHeight() * 1.5f);
    }

    /** Top of bar index 0 (brightness if shown, else alpha) or 1. */
    private float barTop(int index) {
        return wheelSize() + barHeight() * 0.5f + index * barHeight() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width + barCount() * width / 8f * 1.5f);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = wheelSize();
        float cx = getWidth() / 2f, cy = size / 2f, r = size / 2f - markPaint.getStrokeWidth();
        if (r <= 0) {
            return;
        }
        Shader hue = new SweepGradient(cx, cy, new int[]{Color.RED, Color.MAGENTA, Color.BLUE,
                Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED}, null);
        Shader sat = new RadialGradient(cx, cy, r, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP);
        paint.setShader(new ComposeShader(hue, sat, PorterDuff.Mode.SRC_OVER));
        canvas.drawCircle(cx, cy, r, paint);
        paint.setShader(null);
        if (hsv[2] < 1f) {
            paint.setColor(Color.argb((int) ((1f - hsv[2]) * 255), 0, 0, 0));
            canvas.drawCircle(cx, cy, r, paint);
        }
        double angle = Math.toRadians(-hsv[0]);
        float mx = cx + (float) (Math.cos(angle) * hsv[1] * r);
        float my = cy + (float) (Math.sin(angle) * hsv[1] * r);
        canvas.drawCircle(mx, my, markPaint.getStrokeWidth() * 3, markPaint);

        int index = 0;
        if (enabledBrightness) {
            drawBar(canvas, barTop(index++), Color.BLACK, Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f}), hsv[2]);
        }
        if (enabledAlpha) {
            int opaque = Color.HSVToColor(hsv);
            drawBar(canvas, barTop(index), opaque & 0x00FFFFFF, opaque, alpha / 255f);
        }
    }

    private void drawBar(Canvas canvas, float top, int from, int to, float value) {
        float bottom = top + barHeight();
        paint.setShader(new LinearGradient(0, top, getWidth(), top, from, to, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, getWidth(), bottom, paint);
        paint.setShader(null);
        float x = value * getWidth();
        canvas.drawRect(x - 2, top, x + 2, bottom, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hitTarget(y);
                // fall through
            case MotionEvent.ACTION_MOVE:
                update(x, y);
                if (!onlyUpdateOnTouchEventUp) {
                    notifyListeners(true, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                update(x, y);
                notifyListeners(true, true);
                dragging = -1;
                return true;
            default:
                dragging = -1;
                return super.onTouchEvent(event);
        }
    }

    private int hitTarget(float y) {
        if (y < wheelSize()) {
            return 0;
        }
        int bar = y < barTop(1) ? 0 : 1;
        if (bar == 0 && enabledBrightness) {
            return 1;
        }
        return enabledAlpha ? 2 : -1;
    }

    private void update(float x, float y) {
        float fraction = Math.max(0f, Math.min(1f, x / getWidth()));
        if (dragging == 0) {
            float size = wheelSize();
            float dx = x - getWidth() / 2f, dy = y - size / 2f;
            float r = size / 2f - markPaint.getStrokeWidth();
            float hue = (float) Math.toDegrees(Math.atan2(-dy, dx));
            hsv[0] = hue < 0 ? hue + 360f : hue;
            hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / r);
        } else if (dragging == 1) {
            hsv[2] = fraction;
        } else if (dragging == 2) {
            alpha = Math.round(fraction * 255);
        } else {
            return;
        }
        invalidate();
    }

    private void notifyListeners(boolean fromUser, boolean touchOver) {
        int color = getColor();
        for (ColorListener listener : listeners) {
            listener.onColorChanged(color, fromUser, touchOver);
        }
    }
}
