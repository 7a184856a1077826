/*
 * Linear layout whose touch gestures can be blocked by a pluggable check: on each down event, if
 * the interceptor returns true, the event is consumed before this layout or its children handle
 * it.
 */
package grid.photocollage.piceditor.pro.collagemaker.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout {

    private TouchInterceptor touchable;

    public void setTouchable(TouchInterceptor touchable) {
        this.touchable = touchable;
    }

    /**
     * Asked once per ACTION_DOWN; returning true swallows that down event.
     */
    public interface TouchInterceptor {
        boolean intercept();
    }

    public TouchLinearLayout(Context context) {
        super(context);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchLinearLayout(Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only down events are tested; all other events always go through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchable != null && touchable.intercept()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
