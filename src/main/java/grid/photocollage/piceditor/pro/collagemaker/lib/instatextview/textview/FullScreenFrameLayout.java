/*
 * Keeps a frame layout sized to the full screen. After each layout pass it posts a task that sets
 * its layout params to the screen's pixel width and height.
 */
package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.textview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ads.mediation.DisplayUtil2;

public class FullScreenFrameLayout extends FrameLayout {

    private Handler handler = new Handler();
    private Context context;

    public FullScreenFrameLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FullScreenFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Posting defers the params change until after the current layout pass has finished. The
        // change triggers another layout, which posts again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                setLayoutParams(new LayoutParams(DisplayUtil2.getScreenWidthPx(context),
                        DisplayUtil2.getScreenHeightPx(context)));
            }
        });
    }
}
