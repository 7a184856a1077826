package grid.photocollage.piceditor.pro.collagemaker.stickers.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ads.mediation.CanvasSizeProvider;
import com.ads.mediation.DoubleTapListener;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.ReleaseListener;
import com.ads.mediation.StickerActionListener;
import com.ads.mediation.StickerCanvas;
import com.ads.mediation.StickerListener;
import com.ads.mediation.StickerTransformListener;
import com.ads.mediation.StickerView;

import java.util.List;

/**
 * The view that hosts a StickerCanvas and its StickerView selection panel. It feeds touches to the
 * canvas and passes the canvas's callbacks on to the editor's StickerListener.
 */
public class StickerCanvasView extends View implements StickerActionListener, DoubleTapListener,
        ReleaseListener, StickerTransformListener, CanvasSizeProvider {

    public interface OnStickerTouchListener {
        void onStickerTouch(MotionEvent ev);
    }

    /**
     * The canvas of this view; releaseLayer drops a removed transform from the selection.
     */
    public static class StickersRenderer extends StickerCanvas {
        public void releaseLayer(LayerTransform transform) {
            if (transform != null && getSelectedSticker() == transform.getLayer()) {
                deleteSelected();
            }
        }
    }

    protected StickersRenderer stickersRenderer;
    protected StickerView imageTransformPanel;
    protected StickerListener stickerCallBack;
    private OnStickerTouchListener stickerTouch;
    private boolean touchResult = false;
    private float viewWidth, viewHeight;

    public StickerCanvasView(Context context) {
        super(context);
    }

    public StickerCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initCanvas() {
        imageTransformPanel = new StickerView(getContext());
        imageTransformPanel.setCallback(this);
        stickersRenderer = new StickersRenderer();
        stickersRenderer.init(imageTransformPanel, false);
        stickersRenderer.setListener(this);
        stickersRenderer.setCanvasSizeProvider(this);
        stickersRenderer.enableDrawing();
        if (getWidth() > 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    public void setStickerCallBack(StickerListener callBack) {
        this.stickerCallBack = callBack;
    }

    public void setStickerTouch(OnStickerTouchListener listener) {
        this.stickerTouch = listener;
    }

    /**
     * Whether touches that do not land on a sticker are still taken by this view.
     */
    public void setTouchResult(boolean touchResult) {
        this.touchResult = touchResult;
    }

    public StickerView getImageTransformPanel() {
        return imageTransformPanel;
    }

    public StickersRenderer getStickersRenderer() {
        return stickersRenderer;
    }

    /**
     * rotation turns and scale sizes the layer about its centre; position places it on the canvas.
     * The new sticker becomes the selection.
     */
    public void addSticker(ImageLayer layer, Matrix rotation, Matrix position, Matrix scale) {
        LayerTransform transform = new LayerTransform(layer);
        transform.applyRotation(rotation);
        transform.applyRotation(scale);
        transform.applyScale(position);
        stickersRenderer.addItem(transform);
        imageTransformPanel.setSprite(transform);
        stickersRenderer.showSelection();
        invalidate();
    }

    public void refreshStickers() {
        for (LayerTransform transform : stickersRenderer.getItems()) {
            transform.refreshSize();
        }
        invalidate();
    }

    public List<LayerTransform> getStickers() {
        return stickersRenderer.getItems();
    }

    public int getStickersCount() {
        return stickersRenderer.getItemCount();
    }

    /**
     * The selected sticker, which a delete without a layer removes.
     */
    public ImageLayer getCurRemoveSticker() {
        return stickersRenderer.getSelectedSticker();
    }

    public void removeCurSticker() {
        stickersRenderer.deleteSelected();
        invalidate();
    }

    public void cancelSelection() {
        imageTransformPanel.setSprite(null);
        stickersRenderer.hideSelection();
        invalidate();
    }

    public void updateStickerSize(int width, int height) {
        stickersRenderer.setSelectedSize(width, height);
        invalidate();
    }

    /**
     * The stickers alone, at view size, on a transparent bitmap, without the selection panel.
     */
    public Bitmap getResultBitmap() {
        return stickersRenderer.exportBitmap();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LayerTransform.referenceWidth = w;
        LayerTransform.referenceHeight = h;
        if (stickersRenderer != null) {
            stickersRenderer.onCanvasResized(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stickersRenderer != null) {
            stickersRenderer.draw(canvas);
        }
    }

    /**
     * A touch that lands on a sticker or its handles is kept; others are kept only while
     * setTouchResult(true).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stickersRenderer == null) return false;
        if (stickerTouch != null) {
            stickerTouch.onStickerTouch(event);
        }
        stickersRenderer.onTouch(event, false);
        LayerTransform sprite = imageTransformPanel.getSprite();
        if (sprite != null && event.getActionMasked() == MotionEvent.ACTION_MOVE && stickerCallBack != null) {
            stickerCallBack.onStickerMoved(sprite.getLayer());
        }
        invalidate();
        return sprite != null || touchResult;
    }

    // CanvasSizeProvider: the output has the view's size; nothing is painted beneath the items.

    @Override
    public void drawCanvas(Canvas canvas) {
    }

    @Override
    public void setViewWidth(int width) {
        viewWidth = width;
    }

    @Override
    public void setViewHeight(int height) {
        viewHeight = height;
    }

    @Override
    public float getViewWidth() {
        return viewWidth;
    }

    @Override
    public float getViewHeight() {
        return viewHeight;
    }

    @Override
    public int getOutputWidth() {
        return (int) viewWidth;
    }

    @Override
    public int getOutputHeight() {
        return (int) viewHeight;
    }

    // Canvas callbacks, passed on to the editor.

    @Override
    public void notifyChanged() {
        if (stickerCallBack instanceof StickerActionListener) {
            ((StickerActionListener) stickerCallBack).notifyChanged();
        }
    }

    @Override
    public void onDown(ImageLayer layer) {
        if (stickerCallBack == null) return;
        stickerCallBack.onStickerTouchDown(layer);
        stickerCallBack.onStickerSelected(layer);
        stickerCallBack.onStickerTransform(layer);
        stickerCallBack.onStickerSelectionChanged(layer);
    }

    @Override
    public void onEmptyDown() {
        if (stickerCallBack == null) return;
        stickerCallBack.onStickerSelectionChanged(null);
        stickerCallBack.onStickerDeselect();
    }

    @Override
    public void onItemTouched(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerClick(layer);
    }

    @Override
    public void onItemLongPress(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerLongPress(layer);
    }

    @Override
    public void onDoubleTap(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerEdit(layer);
    }

    @Override
    public void onDeleteClick(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerDelete(layer);
        invalidate();
    }

    /**
     * The canvas names a layer only for overlay items; otherwise the selected one is edited.
     */
    @Override
    public void onEditClick(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerEdit(layer != null ? layer : getCurRemoveSticker());
    }

    @Override
    public void onMirrorClick(ImageLayer layer) {
        if (stickerCallBack != null) stickerCallBack.onStickerFlip(layer);
        invalidate();
    }

    @Override
    public void onCopyClick() {
        if (stickerCallBack != null) stickerCallBack.onCopyClick();
    }

    @Override
    public void onRelease() {
        LayerTransform sprite = imageTransformPanel.getSprite();
        if (stickerCallBack != null && sprite != null) {
            stickerCallBack.onStickerTouchUp(sprite.getLayer());
            stickerCallBack.onTransformChanged(sprite);
        }
    }

    @Override
    public void onTransforming() {
        LayerTransform sprite = imageTransformPanel.getSprite();
        if (stickerCallBack != null && sprite != null) {
            stickerCallBack.onStickerZoom(sprite.getLayer());
        }
    }
}
