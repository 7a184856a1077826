package grid.photocollage.piceditor.pro.collagemaker.widget.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.ads.mediation.DiyItemTouchHandler;

/**
 * One movable, scalable piece of a DIY layout. Its touches go to a DiyItemTouchHandler, which
 * moves the item by its layout or scales it by the touched region.
 */
public class DiyItem extends FrameLayout {
    private final DiyItemTouchHandler touchHandler;

    public DiyItem(Context context) {
        this(context, null);
    }

    public DiyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new DiyItemTouchHandler(this, context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchHandler.onTouch(event);
    }
}
