package grid.photocollage.piceditor.pro.collagemaker.stickers.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ads.mediation.ImageLayer;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.StickerView;
import com.ads.mediation.TextOverlay;

import java.util.ArrayList;

/**
 * Sticker canvas view with the collage editor's extras: "fordiy" photo items, a mask shown when
 * one of them is pressed in diy mode, snapping to the centre in one-picture mode, and a clip.
 */
public class MyStickerCanvasView extends StickerCanvasView {

    public interface ShowMaskListener {
        void onShowMask();
    }

    private ShowMaskListener showMaskListener;
    private boolean diyMode;
    private RectF stickerBounds;

    public MyStickerCanvasView(Context context) {
        super(context);
    }

    public MyStickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMask(ShowMaskListener listener) {
        this.showMaskListener = listener;
    }

    public void setIsdiy(boolean diyMode) {
        this.diyMode = diyMode;
    }

    /**
     * In one-picture mode locked diy items snap to the view centre after a gesture.
     */
    public void setIsonepic(boolean onePic) {
        StickerView.centerX = onePic ? getWidth() / 2 : 0;
        StickerView.centerY = onePic ? getHeight() / 2 : 0;
    }

    /**
     * A copy of the "fordiy" items, in drawing order.
     */
    public ArrayList<LayerTransform> getDiyStickers() {
        return new ArrayList<LayerTransform>(stickersRenderer.getOverlayItems());
    }

    /**
     * Stickers are drawn only inside these bounds.
     */
    public void setStickerBounds(float left, float top, float right, float bottom) {
        stickerBounds = new RectF(left, top, right, bottom);
        invalidate();
    }

    /**
     * Levels and moves a snapped item by what the panel reports when a gesture ends.
     */
    public void setupTransformPanel() {
        imageTransformPanel.setTransformListener(new StickerView.OnTransformListener() {
            @Override
            public void onTransform(float angle, float x, float y) {
                LayerTransform sprite = imageTransformPanel.getSprite();
                if (sprite == null) return;
                Matrix rotate = new Matrix();
                rotate.setRotate(angle);
                sprite.applyRotation(rotate);
                Matrix move = new Matrix();
                move.setTranslate(x, y);
                sprite.applyScale(move);
                invalidate();
            }
        });
    }

    /**
     * After a text was edited again: its transform takes the new size and is selected.
     */
    public void restoreSticker(TextOverlay overlay, int height) {
        for (LayerTransform transform : stickersRenderer.getItems()) {
            ImageLayer layer = transform.getLayer();
            if (layer instanceof OverlayBitmapSticker && ((OverlayBitmapSticker) layer).getOverlay() == overlay) {
                transform.refreshSize();
                imageTransformPanel.setSprite(transform);
                stickersRenderer.showSelection();
            }
        }
        invalidate();
    }

    @Override
    public void onDown(ImageLayer layer) {
        super.onDown(layer);
        if (diyMode && showMaskListener != null && "fordiy".equals(layer.type)) {
            showMaskListener.onShowMask();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickerBounds == null) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipRect(stickerBounds);
        super.onDraw(canvas);
        canvas.restore();
    }
}
