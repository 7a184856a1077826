package grid.photocollage.piceditor.pro.collagemaker.lib.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView for list thumbnails whose bitmaps may be recycled elsewhere while the row is still
 * on screen. A recycled bitmap is skipped instead of failing with "Canvas: trying to use a
 * recycled bitmap"; the view shows only its background until it gets a new image.
 */
public class IgnoreRecycleImageView extends AppCompatImageView {

    public IgnoreRecycleImageView(Context context) {
        super(context);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreRecycleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                return;
            }
        }
        try {
            super.onDraw(canvas);
        } catch (RuntimeException e) {
            // A bitmap inside another drawable type (a transition, a layer) was recycled.
            e.printStackTrace();
        }
    }
}
