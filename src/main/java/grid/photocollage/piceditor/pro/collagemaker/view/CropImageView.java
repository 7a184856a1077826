package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ads.mediation.OverlayMover;

/**
 * The picture a frame overlay is placed on. setMoveView shows a draggable overlay on top of the
 * image (STATE_OVERLAY); setState(STATE_IMAGE) goes back to the plain image, as after a merge.
 */
public class CropImageView extends AppCompatImageView {
    public static final int STATE_OVERLAY = 1;
    public static final int STATE_IMAGE = 2;

    private OverlayMover moveView;
    private int state = STATE_IMAGE;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoveView(OverlayMover moveView) {
        this.moveView = moveView;
        this.state = STATE_OVERLAY;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        if (state != STATE_OVERLAY) {
            moveView = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_OVERLAY && moveView != null) {
            moveView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_OVERLAY && moveView != null && moveView.onTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
