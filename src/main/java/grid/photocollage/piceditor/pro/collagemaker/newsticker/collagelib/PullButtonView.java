package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.DisplayScaler;

/**
 * Square button view that is placed by its center point.
 */
public class PullButtonView extends ImageView {
    /**
     * Side length in pixels, truncated to int for the layout params.
     */
    private float buttonSize = DisplayScaler.getInstance().scaleX(50);

    public PullButtonView(Context context) {
        super(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) buttonSize,
                (int) buttonSize);
        setLayoutParams(params);
    }

    /**
     * Sets the center point of this view
     * @param x the x coordinate of the center.
     * @param y the y coordinate of the center.
     */
    public void centerAt(float x, float y)
    {
        // The margins are updated and a layout pass is requested so they take effect. Example:
        // size 50 centered at (100, 200) gives margins (75, 175).
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)getLayoutParams();
        params.leftMargin = (int) (x - buttonSize / 2);
        params.topMargin = (int) (y - buttonSize / 2);
        setLayoutParams(params);
    }
}
