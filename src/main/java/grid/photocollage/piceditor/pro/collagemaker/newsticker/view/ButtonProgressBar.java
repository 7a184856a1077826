package grid.photocollage.piceditor.pro.collagemaker.newsticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download button's progress: a rounded track filled from the left by the share of progress
 * between the minimum (setMIX) and the maximum (setMAX). Values outside that range show an empty
 * or a full bar.
 */
public class ButtonProgressBar extends View {
    private static final int TRACK_COLOR = Color.parseColor("#FBD0E0");
    private static final int FILL_COLOR = Color.parseColor("#F50F66");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float max = 100f;
    private float min = 0f;
    private float progress = 0f;

    public ButtonProgressBar(Context context) {
        super(context);
    }

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMAX(float max) {
        this.max = max;
        invalidate();
    }

    public void setMIX(float min) {
        this.min = min;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** The filled share, from 0 to 1. */
    float getFraction() {
        if (max <= min) {
            return progress >= max ? 1f : 0f;
        }
        return Math.max(0f, Math.min(1f, (progress - min) / (max - min)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(TRACK_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float fraction = getFraction();
        if (fraction > 0f) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * fraction, getHeight());
            paint.setColor(FILL_COLOR);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
    }
}
