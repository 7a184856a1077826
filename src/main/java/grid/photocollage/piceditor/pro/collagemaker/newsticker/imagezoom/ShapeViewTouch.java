package grid.photocollage.piceditor.pro.collagemaker.newsticker.imagezoom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The touch image view that collage cells extend. Cells give it their shape through a clip
 * renderer of their own, so it adds nothing to ImageViewTouch itself.
 */
public class ShapeViewTouch extends ImageViewTouch {

    public ShapeViewTouch(Context context) {
        super(context);
    }

    public ShapeViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
