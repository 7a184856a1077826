package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The background layer of the collage and mirror editors: a colour, or a picture (a blurred
 * photo, a texture) cropped to fill the whole view.
 */
public class Drawborderimg extends AppCompatImageView {

    public Drawborderimg(Context context) {
        this(context, null);
    }

    public Drawborderimg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Drawborderimg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
