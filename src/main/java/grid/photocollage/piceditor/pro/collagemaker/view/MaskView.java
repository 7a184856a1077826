package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * A translucent dark veil over the collage, shown briefly while a photo is pressed in the free
 * layout so that the picked photo stands out.
 */
public class MaskView extends View {
    private static final int VEIL = Color.argb(0x66, 0, 0, 0);

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(VEIL);
    }
}
