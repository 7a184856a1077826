/*
 * An ImageView placed in a RelativeLayout at a given rectangle, showing a bitmap decoded from a
 * file path. setLocationRect copies the rectangle and turns it into layout params. loadBitmap
 * decodes only when no live bitmap is held, and recycleBitmap detaches and frees it. The edge
 * adjustments, child methods and containsPoint do nothing or return fixed values, so the view
 * never answers hit tests.
 */
package grid.photocollage.piceditor.pro.collagemaker.newsticker.collagelib.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.LayoutElement;

public class StickerImageLayout extends ImageView implements LayoutElement {
    private String name = null;
    protected RectF locationRect;
    private String imagePathFile;
    private Bitmap bitmap;

    public StickerImageLayout(Context context) {
        super(context);
    }

    public RectF getLocationRect() {
        return locationRect;
    }

    @Override
    public void setLocationRect(RectF rect) {
        // A copy is stored, so later changes to the caller's rectangle do not move the view.
        this.locationRect = new RectF(rect);
        updateLayoutParams();
    }

    private void updateLayoutParams() {
        // Width and height are truncated while the margins are rounded, so left 10.6 gives margin
        // 11 and width 99.9 gives 99.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) locationRect.width(), (int) locationRect.height());
        layoutParams.leftMargin = (int) (this.locationRect.left + 0.5f);
        layoutParams.topMargin = (int) (this.locationRect.top + 0.5f);
        Log.i("MyData", " rect " + locationRect.toString());
        setLayoutParams(layoutParams);
    }

    @Override
    public void adjustTop(float value) {

    }

    @Override
    public void adjustLeft(float value) {

    }

    @Override
    public void adjustRight(float value) {

    }

    @Override
    public void adjustBottom(float value) {

    }

    @Override
    public boolean containsPoint(float x, float y) {
        return false;
    }

    @Override
    public void copyLocationRect(RectF rectF) {
        if (rectF != null) {
            // A null argument is ignored; otherwise the caller's rectangle receives this view's
            // stored bounds.
            rectF.set(this.locationRect);
        }
    }

    @Override
    public void attachChild(LayoutElement child) {

    }

    @Override
    public void detachChild(LayoutElement child) {

    }

    @Override
    public void removeChild(LayoutElement child) {

    }

    @Override
    public void bringChildToFront(LayoutElement child) {

    }

    @Override
    public float measureDistance(LayoutElement element) {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void setName(String name) {
    }

    public String getImagePathFile() {
        return imagePathFile;
    }

    public void setImagePathFile(String imagePathFile) {
        this.imagePathFile = imagePathFile;
    }

    public void loadBitmap() {
        // A new decode happens only when nothing is loaded or the held bitmap was recycled, so
        // repeated calls reuse one bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapUtils.decodeBitmap(getResources(), imagePathFile);
            setImageBitmap(bitmap);
        }
    }

    public void recycleBitmap() {
        // The view lets go of the bitmap before it is recycled, so it never draws a recycled
        // bitmap.
        setImageBitmap(null);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
