package grid.photocollage.piceditor.pro.collagemaker.lib.instatextview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.ads.mediation.BitmapUtils;

/**
 * ImageView with a normal and a pressed image, each taken from an asset path or a drawable id.
 * The pressed image shows while the view is selected, or while a finger is down when the touch
 * flag is on (the default). loadImage() decodes both; releaseImage() recycles them.
 */
public class SelectorImageView extends ImageView {

    private String imgPath;
    private String imgPressedPath;
    private int imgId;
    private int imgPressedId;
    private Bitmap image;
    private Bitmap pressedImage;
    private boolean touchFlag = true;
    private boolean touching;

    public SelectorImageView(Context context) {
        super(context);
    }

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgPressedPath(String imgPressedPath) {
        this.imgPressedPath = imgPressedPath;
    }

    public void setImgID(int imgId) {
        this.imgId = imgId;
    }

    public void setImgPressedID(int imgPressedId) {
        this.imgPressedId = imgPressedId;
    }

    /**
     * Whether a touch shows the pressed image while the finger is down.
     */
    public void setTouchFlag(boolean touchFlag) {
        this.touchFlag = touchFlag;
    }

    public void loadImage() {
        releaseImage();
        image = load(imgPath, imgId);
        pressedImage = load(imgPressedPath, imgPressedId);
        showState();
    }

    private Bitmap load(String path, int resId) {
        if (path != null) {
            return BitmapUtils.loadAssetBitmap(getResources(), path);
        }
        return resId != 0 ? BitmapUtils.loadResourceBitmap(getResources(), resId) : null;
    }

    public void releaseImage() {
        setImageBitmap(null);
        recycle(image);
        if (pressedImage != image) {
            recycle(pressedImage);
        }
        image = null;
        pressedImage = null;
    }

    private static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void showState() {
        Bitmap shown = (isSelected() || touching) && pressedImage != null ? pressedImage : image;
        setImageBitmap(shown);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showState();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchFlag) {
            int action = event.getActionMasked();
            boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            if (down != touching) {
                touching = down;
                showState();
            }
        }
        return super.onTouchEvent(event);
    }
}
