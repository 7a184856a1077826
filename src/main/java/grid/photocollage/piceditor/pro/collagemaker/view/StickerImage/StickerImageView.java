/*
 * A layout holding a background ImageView with a MyStickerCanvasView over it, on which each
 * sticker is a BrushLayer. As the canvas's StickerListener, it keeps selectedSticker, the
 * transform panel and the OnStickerChangeListener in step with selection, deletion, flip and copy.
 * Touches the canvas passes on that miss the selected sticker pan and pinch-zoom this whole view
 * through its own translation and scale. getreslutbitmap draws the canvas result over
 * FreedomCollageDrawActivity.tempBitmap.
 */
package grid.photocollage.piceditor.pro.collagemaker.view.StickerImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ads.mediation.BrushLayer;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.Logger;
import android.view.ScaleGestureDetector;
import com.ads.mediation.StickerListener;
import com.ads.mediation.StickerView;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.activity.FreedomCollageDrawActivity;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.stickers.view.MyStickerCanvasView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.view.StickerCanvasView;

import java.util.Iterator;
import java.util.List;

public class StickerImageView extends RelativeLayout implements StickerListener {

    /**
     * Position of the first pointer, mapped into parent coordinates, where the current pan
     * started. The pair 0,0 means not set.
     */
    float touchStartX = 0;
    float touchStartY = 0;
    private StickerView transformPanel;

    private MyStickerCanvasView canvasView;
    private ImageView imageView;
    private BrushLayer selectedSticker;
    private boolean brushMode = false;
    private float startTranslationY;
    /**
     * Translations of this view when the last pan or pinch ended. A pan adds its offset to this
     * base.
     */
    private float startTranslationX;
    /**
     * Set from ACTION_DOWN until up or cancel. A pan only moves the view while this is set.
     */
    boolean touching = false;

    public StickerImageView(Context context) {
        super(context);
        init();
    }

    public StickerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called without a null check on adding, selecting, deselecting and deleting stickers, so it
     * must be set before any of these happen.
     */
    private OnStickerChangeListener stickerChangeListener;

    public void setOnstickerchange(OnStickerChangeListener stickerChangeListener) {
        this.stickerChangeListener = stickerChangeListener;
    }

    public interface OnStickerChangeListener {
        void onSelected();

        void onEmpty();
    }

    /**
     * The inflated layout must contain a MyStickerCanvasView with id stickerview and an ImageView
     * with id myImageview. The canvas draws in a software layer and starts with
     * setTouchResult(false) until addSticker turns it on. It forwards its touches to handleTouch.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_sticker_image_view, this, true);
        canvasView = (MyStickerCanvasView) findViewById(R.id.stickerview);
        imageView = (ImageView) findViewById(R.id.myImageview);
        canvasView.initCanvas();
        canvasView.setVisibility(VISIBLE);
        canvasView.getImageTransformPanel().setEditable(true);
        canvasView.getImageTransformPanel().setShowCopyButton(true);
        canvasView.setStickerCallBack(this);
        canvasView.setTouchResult(false);
        canvasView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        transformPanel = canvasView.getImageTransformPanel();
        canvasView.setStickerTouch(new StickerCanvasView.OnStickerTouchListener() {
            @Override
            public void onStickerTouch(MotionEvent ev) {
                handleTouch(ev);
            }
        });
        scaleDetector = new ScaleGestureDetector(getContext(), new StickerScaleListener());
    }

    /**
     * 使能路径功能
     */
    public void setisbrush(boolean isOn) {
        // Only a change of state is passed on: it toggles the transform panel's edit mode and
        // redraws.
        if (brushMode != isOn) {
            brushMode = isOn;
            canvasView.getImageTransformPanel().setInEditMode(isOn);
            canvasView.invalidate();
        }
    }

    /**
     * 设置UNDOBUTTON监听器
     */
    private BrushLayer.UndoRedoListener undoRedoListener;

    /**
     * The listener is handed to each BrushLayer as addSticker creates it. Layers created before
     * this call are not given it here.
     */
    public void setBtShow(BrushLayer.UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    /**
     * 清楚移动边框
     */
    public void clearSprite() {
        canvasView.getImageTransformPanel().setSprite(null);
        canvasView.invalidate();
    }

    /**
     * 添加表情
     */
    public void addSticker(Bitmap sourceBitmap) {
        // Draws the source into a new ARGB_8888 bitmap of the same size, adding anti-alias and
        // filter flags. That copy becomes the layer's bitmap, and the layer becomes the selected
        // sticker.
        try {
            clearSprite();
            BrushLayer brushLayer = new BrushLayer(getWidth());
            Bitmap brushBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(brushBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(sourceBitmap, 0, 0, null);
            brushLayer.setBitmap(brushBitmap);
            brushLayer.setBrushSize(50, FotoCollageApplication.baseUnit);
            brushLayer.setUndoRedoListener(undoRedoListener);
            float v = 1f;
            // Bitmaps narrower than 300 pixels start scaled by 1.4; all others start at 1.
            if (brushBitmap.getWidth() < 300) {
                v = 1.4f;
            }
            Matrix matrix = new Matrix();
            Matrix transform = new Matrix();
            Matrix przform = new Matrix();
            przform.postScale(v, v);
            // Centres the sticker using integer division. For example, a 1000 x 800 view and a 200
            // x 100 bitmap give a shift of (400, 350).
            transform.postTranslate(getWidth() / 2 - sourceBitmap.getWidth() / 2, getHeight() / 2 - sourceBitmap.getHeight() / 2);
            selectedSticker = brushLayer;
            canvasView.addSticker(brushLayer, matrix, transform, przform);
            if (canvasView.getVisibility() != View.VISIBLE) {
                canvasView.setVisibility(View.VISIBLE);
            }
            canvasView.refreshStickers();


            // Focus, selection and touch handling are turned on in a later message on the UI
            // thread, after the canvas refresh. Only then is the change listener told that a
            // sticker is selected.
            post(new Runnable() {
                @Override
                public void run() {
                    canvasView.invalidate();
                    canvasView.findFocus();
                    canvasView.setSelected(true);
                    canvasView.setTouchResult(true);
                    stickerChangeListener.onSelected();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when adding failed, so the panel always ends with the copy button shown
            // and the edit button hidden.
            transformPanel = canvasView.getImageTransformPanel();
            transformPanel.setShowCopyButton(true);
            transformPanel.setShowEditButton(false);
        }
    }

    /**
     * 动态设置宽高
     */
    public void setImageSize(Bitmap bitmap, int maxParentW, int maxParentH) {
        // Fits the bitmap within maxParentW by maxParentH at its own aspect ratio. Wider-than-tall
        // images take the full width. Others take the full height unless that makes them too wide;
        // for example, 3000 x 4000 in 800 x 1200 gives a width of 900, so the size becomes 800 x
        // 1066.
        LayoutParams params = (LayoutParams) getLayoutParams();
        float s = (float) bitmap.getWidth() / bitmap.getHeight();
        if (bitmap.getWidth() > bitmap.getHeight()) {
            params.width = maxParentW;
            params.height = (int) (params.width / s);
        } else {
            params.height = maxParentH;
            params.width = (int) (params.height * s);
            if (params.width > maxParentW) {
                params.width = maxParentW;
                params.height = (int) (params.width / s);
            }
        }
        setLayoutParams(params);
        requestLayout();
        imageView.setImageBitmap(bitmap);
    }

    public void setbackImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 返回当前已选择的表情
     */
    public BrushLayer getSeletedSticker() {
        return selectedSticker;
    }

    /**
     * 表情是否为空
     */
    public boolean isSpriteEmpty() {
        // No sprite on the transform panel means no sticker is framed for moving.
        return canvasView.getImageTransformPanel().getSprite() == null;
    }

    /**
     * 获取canvsaView
     */
    public MyStickerCanvasView getSurfaceView() {
        return canvasView;
    }


    @Override
    public void onStickerDelete(ImageLayer imageLayer) {
        // A null layer falls back to the canvas's current remove sticker. Its bitmaps are released
        // before it is removed, and onEmpty fires once no stickers remain.
        BrushLayer brushLayer = (BrushLayer) imageLayer;
        if (brushLayer == null) {
            brushLayer = (BrushLayer) canvasView.getCurRemoveSticker();
        }
        if (brushLayer != null) {
            brushLayer.releaseBitmaps();
        }
        canvasView.removeCurSticker();
        clearSprite();
        canvasView.invalidate();
        if (canvasView.getStickers() == null || canvasView.getStickers().size() == 0) {
            stickerChangeListener.onEmpty();
        }
    }

    @Override
    public void onStickerFlip(ImageLayer layer) {
        if (layer == null) {
            layer = canvasView.getCurRemoveSticker();
        }
        if (layer != null) {
            BrushLayer brushLayer = (BrushLayer) layer;
            // setScale overwrites every value of this matrix with a mirror across the vertical
            // axis before the matrix is applied to the layer.
            Matrix matrix = brushLayer.getTransform();
            matrix.setScale(-1.0f, 1.0f);
            brushLayer.applyMatrix(matrix);
        }
    }

    @Override
    public void onStickerDeselect() {
        clearSprite();
        stickerChangeListener.onEmpty();
    }

    @Override
    public void onStickerSelected(ImageLayer layer) {
        // The layer recorded here becomes the source for onCopyClick.
        selectedSticker = (BrushLayer) layer;
        stickerChangeListener.onSelected();
    }

    @Override
    public void onStickerEdit(ImageLayer layer) {

    }

    @Override
    public void onStickerMoved(ImageLayer layer) {

    }

    @Override
    public void onStickerTouchDown(ImageLayer layer) {

    }

    @Override
    public void onStickerTouchUp(ImageLayer layer) {

    }

    @Override
    public void onStickerZoom(ImageLayer layer) {

    }

    @Override
    public void onTransformChanged(LayerTransform transform) {
    }


    /**
     * 获取结果
     */
    public Bitmap getreslutbitmap() {
        // Brush mode is switched off first, so the panel leaves edit mode before the stickers are
        // captured. FreedomCollageDrawActivity.tempBitmap must be set: the result takes its size,
        // and the canvas result is stretched over it.
        setisbrush(false);
        Bitmap field = FreedomCollageDrawActivity.tempBitmap;

        Bitmap baseBitmap = Bitmap.createBitmap(field.getWidth(), field.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(baseBitmap);
        c.drawBitmap(field, 0, 0, null);
        Bitmap drawBitmap = canvasView.getResultBitmap();
        Rect src = new Rect(0, 0, drawBitmap.getWidth(), drawBitmap.getHeight());
        Rect dst = new Rect(0, 0, field.getWidth(), field.getHeight());
        c.drawBitmap(drawBitmap, src, dst, null);

        return baseBitmap;
    }

    /**
     * 遍历表情 释放每个bitmap
     */
    public void releaseStickers() {
        // Frees the bitmaps of each layer but leaves the layers in the canvas list.
        List<LayerTransform> stickers = canvasView.getStickers();
        Iterator<LayerTransform> iterator = stickers.iterator();
        while (iterator.hasNext()) {
            LayerTransform next = iterator.next();
            if (next != null) {
                ((BrushLayer) next.getLayer()).releaseBitmaps();
            }
        }
    }


    @Override
    public void onCopyClick() {
        // Adds a mutable ARGB_8888 duplicate of the selected source through addSticker, so the
        // copy is centred and becomes selected.
        if (selectedSticker != null) {
            try {
                addSticker(selectedSticker.getSourceBitmap().copy(Bitmap.Config.ARGB_8888, true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 设置表情手势操作
     */
    private ScaleGestureDetector scaleDetector;
    /**
     * Accumulated pinch scale, kept between 0.5 and 2 by onScale and replaced by setsize.
     */
    private float scaleFactor = 1f;

    /**
     * Keeps the pinch scale and the transform panel's scale in step with the view scale, so a
     * pinch goes on from this size and the handles match.
     */
    public void setsize(float size) {
        this.viewScale = size;
        scaleFactor = size;
        setScaleX(size);
        setScaleY(size);
        transformPanel.setViewScale(size);
        canvasView.invalidate();
    }

    /**
     * Last scale set through setsize; pinching leaves it unchanged.
     */
    float viewScale = 1f;

    /**
     * Handles touches that the canvas passes on. When no sprite is framed, or the first pointer
     * lies outside it, two or more fingers pan the whole view and a pinch zooms it. Single-finger
     * moves change nothing here.
     */
    private void handleTouch(MotionEvent event) {
//      触摸点不在选中的表情上时，处理整个view的平移和缩放
        if (canvasView.getImageTransformPanel().getSprite() == null || !canvasView.getImageTransformPanel().
                getSprite().containsPoint(event.getX(), event.getY())) {
//            获取多个触摸点要记录当前的状态，和放大后的scale值
            if (event.getPointerCount() >= 2) {
                scaleDetector.onTouchEvent(event);
                // When one finger lifts, the start point is cleared and the current translation
                // becomes the new base, so the remaining fingers continue without a jump.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                    touchStartX = 0;
                    touchStartY = 0;
                    startTranslationX = getTranslationX();
                    startTranslationY = getTranslationY();
                }
            }
//          创建一个长度为2数组
            float[] floats = {event.getX(0), event.getY(0)};
//            获取当前矩阵返回给数组
            getMatrix().mapPoints(floats);

//            按下
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = floats[0];
                touchStartY = floats[1];
                touching = true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touching = false;
                touchStartX = 0;
                touchStartY = 0;
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
            }
            // Panning needs at least two pointers and a move that occurs while touching is set.
            if (event.getPointerCount() < 2) {
                return;
            }
            if (event.getAction() != MotionEvent.ACTION_MOVE) {
                return;
            }
            if (!touching) {
                return;
            }
            // After a finger lifts, the first move only records a new start point.
            if (touchStartX == 0 && touchStartY == 0) {
                touchStartX = floats[0];
                touchStartY = floats[1];
                return;
            }
            // Offsets are measured in parent coordinates from getMatrix().mapPoints, so they stay
            // steady while the view moves under the fingers. For example, a start of (100, 200), a
            // current point of (130, 260) and a base translation of (10, 0) give a translation of
            // (40, 60).
            float transX = floats[0] - touchStartX;
            float transY = floats[1] - touchStartY;
            // A move that is zero on either axis is skipped, which includes purely horizontal and
            // purely vertical moves.
            if (transX == 0 || transY == 0) {
                return;
            }
            setTranslationX(startTranslationX + transX);
            setTranslationY(startTranslationY + transY);
        }
    }

    /**
     * Logs the action's name only when it differs from lastAction. Codes without a name are logged
     * as numbers.
     */
    public static void logAction(int action, int lastAction) {
        if (action != lastAction) {
            if (action == MotionEvent.ACTION_DOWN) {
                Logger.e("ACTION_DOWN");
            } else if (action == MotionEvent.ACTION_MOVE) {
                Logger.e("ACTION_MOVE");
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                Logger.e("ACTION_POINTER_DOWN");
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                Logger.e("ACTION_POINTER_UP");
            } else if (action == MotionEvent.ACTION_UP) {
                Logger.e("ACTION_UP");
            } else if (action == MotionEvent.ACTION_CANCEL) {
                Logger.e("ACTION_CANCEL");
            } else {
                Logger.e(Integer.valueOf(action));
            }
        }
    }

    class StickerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scales multiply across events and are then clamped. For example, 1.8 × 1.25 = 2.25
            // becomes 2.0, and the panel receives the applied scale.
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 2.0f));

            setScaleX(scaleFactor);
            setScaleY(scaleFactor);
            transformPanel.setViewScale(getScaleX());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return super.onScaleBegin(detector);
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }
}
