/*
 * Stand-in for the ZLoading progress library's view (ZLoadingView), which the app uses under the
 * name LoadingView: a view that animates one indicator while it is attached to a window.
 */
package com.ads.mediation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingView extends View {

    protected LoadingIndicator loadingIndicator;
    private ValueAnimator animator;
    private float fraction;
    private int color = 0xFF000000;
    private final Rect bounds = new Rect();

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr < 0 ? 0 : defStyleAttr);
    }

    /** Replaces the indicator with a new one of the given type. */
    public void setLoadingBuilder(LoadingIndicatorType loadingType) {
        LoadingIndicator indicator = loadingType.newIndicator();
        indicator.setDensity(getResources().getDisplayMetrics().density);
        indicator.setColor(color);
        loadingIndicator = indicator;
        if (animator != null) {
            stopAnimation();
            startAnimation();
        }
        requestLayout();
        invalidate();
    }

    public void setColorFilter(int color) {
        this.color = color;
        if (loadingIndicator != null) {
            loadingIndicator.setColor(color);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getPaddingLeft() + getPaddingRight();
        int h = getPaddingTop() + getPaddingBottom();
        if (loadingIndicator != null) {
            w += loadingIndicator.getDesiredWidth();
            h += loadingIndicator.getDesiredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loadingIndicator == null) {
            return;
        }
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        loadingIndicator.draw(canvas, bounds, fraction);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    private void startAnimation() {
        if (animator != null || loadingIndicator == null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(loadingIndicator.getDuration());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
