/*
 * Implements a horizontal brush size slider: a draggable thumb over a track, plus a preview circle
 * whose padding shrinks its visible disc to show the current size. A drag that starts near the
 * thumb shifts the thumb's left margin within limits. updateSize then maps the preview's resulting
 * left position linearly onto a size between 2 dp and 24 dp, converted to pixels, and passes it to
 * the listener. After each view size change, a posted task places the thumb and the preview for
 * the initial 10 dp size once the children have been measured.
 */
package grid.photocollage.piceditor.pro.collagemaker.brush;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class BrushSizeAdjustBar extends FrameLayout {

    private View seekbarRoot;
    private ImageView showSizeView, thumbView;
    private View bgView;

    private int size;
    private int minSize, maxSize;
    private OnSizeChangeListener listener;

    private boolean dragging;
    private float touchDownX;
    private float thumbStartMargin;
    private float showSizeStartMargin;

    /**
     * Holds 10 in dp until initViews converts it in place to pixels; all later code treats it as
     * pixels.
     */
    private int sizePx = 10; //10dp default
    private Handler handler = new Handler();


    public BrushSizeAdjustBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_view_brush_size_adjust, BrushSizeAdjustBar.this, true);

        thumbView = (ImageView) findViewById(R.id.thumb);
        seekbarRoot = findViewById(R.id.seekbar_root);
        bgView = findViewById(R.id.brush_seekbar_bg);
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(0xFFFFFFFF);
        gd.setCornerRadius(DisplayUtil2.dpToPx(getContext(), 24));
        thumbView.setImageDrawable(gd);

        showSizeView = (ImageView) findViewById(R.id.show_size);
        sizePx = DisplayUtil2.dpToPx(getContext(), sizePx);
        GradientDrawable gd2 = new GradientDrawable();
        gd2.setColor(Color.argb(0,255,255,255));
        gd2.setCornerRadius(DisplayUtil2.dpToPx(getContext(), 50));
        showSizeView.setImageDrawable(gd2);

        seekbarRoot.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every action keeps the move and up events of the gesture
                // coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A drag starts only when the press lands within the thumb's padded
                        // bounds. The press position and both margins are recorded so that moves
                        // are applied relative to them.
                        if(!isTouchOnThumb(thumbView, event)) {
                            dragging = false;
                        } else {
                            touchDownX = event.getX();

                            thumbStartMargin = ((RelativeLayout.LayoutParams)thumbView.getLayoutParams()).leftMargin;
                            showSizeStartMargin = ((RelativeLayout.LayoutParams)showSizeView.getLayoutParams()).leftMargin;

                            dragging = true;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
                            float progressThumbMargin = thumbStartMargin + event.getX() - touchDownX;

                            // The limits keep the thumb centered inside the preview at either end.
                            // With a 48 px preview, a 24 px thumb and a 300 px track, the margin
                            // may range from 12 to 264.
                            int minMargin = (showSizeView.getWidth() - thumbView.getWidth()) / 2;
                            int maxMargin =  seekbarRoot.getWidth() - (showSizeView.getWidth() + thumbView.getWidth()) / 2;
                            boolean leftBound = progressThumbMargin >= minMargin;
                            boolean rightBound = progressThumbMargin <= maxMargin;
                            if (rightBound && leftBound) {
                                layoutParams1.leftMargin = Math.round(progressThumbMargin);
                                thumbView.setLayoutParams(layoutParams1);
                            }
                            // The size is recomputed from the raw offset even when the thumb stays
                            // put because it is out of range; updateSize applies its own bounds.
                            updateSize (event.getX() - touchDownX);
                        }
                        break;
                }
                return true;
            }
        });


        minSize = DisplayUtil2.dpToPx(getContext(), 2);
        maxSize = DisplayUtil2.dpToPx(getContext(), 24);
    }

    private void updateSize(float offset) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)showSizeView.getLayoutParams();;
        // The preview's left edge is placed so that the thumb sits in its middle; maxLeft is the
        // last position at which the preview still fits on the track.
        int curLeft = Math.round(thumbStartMargin + offset - (showSizeView.getWidth() - thumbView.getWidth())/2.f);
        int maxLeft = seekbarRoot.getWidth() - showSizeView.getWidth();
        if(curLeft <= maxLeft && curLeft >= 0) {
            float offsetPercent = curLeft / (float)(maxLeft);
            float size2 = maxSize - minSize;
            // Example with min and max converting to 4 and 48 px (range 44): halfway gives padding
            // round(22)/2 = 11 and size 48 - 22 = 26. The left end gives padding 22 and size 4,
            // and the right end gives padding 0 and size 48.
            int padding = Math.round(size2 - size2 * offsetPercent) / 2;
            size = maxSize - padding * 2;
            if(listener != null) listener.onSizeChange(size);

            showSizeView.setPadding(padding, padding, padding, padding);
            layoutParams.leftMargin = curLeft;
        }
    }

    private boolean isTouchOnThumb(View thumbView, MotionEvent event) {
        RectF bound = new RectF();
        // The hit area is the thumb's rectangle grown by 10 dp on every side, so a press slightly
        // off the thumb still grabs it.
        int padding = DisplayUtil2.dpToPx(getContext(), 10);
        int left = thumbView.getLeft();
        int top = thumbView.getTop();
        bound.set(left - padding, top - padding, left + this.thumbView.getWidth() + padding, top + this.thumbView.getHeight() + padding);

        return bound.contains(event.getX(), event.getY());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the placement until the children have widths. Example with min and max at
        // 4 and 48 px on a 300 px track: sizePx 20 gives thumbLeft 300 * 16/44 ≈ 109 and padding
        // (48 - 20)/2 = 14.
        handler.post(new Runnable() {
            @Override
            public void run() {
                float thumbLeft = seekbarRoot.getWidth() * ((float)(sizePx - minSize) / (maxSize - minSize));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)showSizeView.getLayoutParams();;
                layoutParams.leftMargin = Math.round(thumbLeft - showSizeView.getWidth()/2);
                showSizeView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)thumbView.getLayoutParams();;
                layoutParams1.leftMargin = Math.round(thumbLeft - thumbView.getWidth()/2);
                thumbView.setLayoutParams(layoutParams1);

                int padding = (int)((maxSize-sizePx)/2);

                showSizeView.setPadding(padding, padding, padding, padding);
            }
        });

    }

    public void setListener(OnSizeChangeListener listener) {
        this.listener = listener;
    }

    public static interface OnSizeChangeListener {
        void onSizeChange(int size);
    }
}
