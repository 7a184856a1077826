package grid.photocollage.piceditor.pro.collagemaker.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ads.mediation.CollageModel;
import com.ads.mediation.DisplayUtil2;

import grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core.ImageLayout;
import grid.photocollage.piceditor.pro.collagemaker.view.ShadowBackgroundView;

/**
 * Thumbnail of one collage template: a background image, the cell shadows, the template's cells
 * (added with addView) and a title below. A selected or highlighted thumbnail gets a coloured
 * frame. Built in code, so it needs no layout resource.
 */
public class IconCollageView extends RelativeLayout {
    private final ImageView bgImage;
    private final ShadowBackgroundView shadowView;
    private final RelativeLayout container;
    private final TextView titleView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean highlighted;

    public IconCollageView(Context context) {
        super(context);
        setWillNotDraw(false);

        bgImage = new ImageView(context);
        bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        super.addView(bgImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        shadowView = new ShadowBackgroundView(context);
        shadowView.setVisibility(View.GONE);
        super.addView(shadowView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        container = new RelativeLayout(context);
        super.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(10);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        super.addView(titleView, titleParams);

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.parseColor("#F50F66"));
        framePaint.setStrokeWidth(DisplayUtil2.dpToPx(context, 2f));
    }

    /** The template's cells go into the container, at the positions their layout params give. */
    public void addView(ImageLayout layout) {
        // A view has one parent; a cell shown elsewhere before is taken from there first.
        if (layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        container.addView(layout);
    }

    @Override
    public void removeAllViews() {
        container.removeAllViews();
    }

    public void setBgBitmap(Bitmap bitmap) {
        bgImage.setImageBitmap(bitmap);
    }

    /** Drops the background image; the bitmap itself belongs to the caller, so it is not recycled. */
    public void recycleBgImage() {
        bgImage.setImageBitmap(null);
    }

    public void setPuzzle(CollageModel puzzle) {
        shadowView.setPuzzle(puzzle);
    }

    /** A View visibility constant (View.VISIBLE, INVISIBLE or GONE) for the cell shadows. */
    public void setShadowVisibility(int visibility) {
        shadowView.setVisibility(visibility);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlighted || isSelected()) {
            float half = framePaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, framePaint);
        }
    }
}
