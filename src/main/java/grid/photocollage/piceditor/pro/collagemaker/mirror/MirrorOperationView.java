/*
 * Hosts the mirror editing surface: a background image view, a tint overlay, a MirrorView for the
 * picture and a sticker canvas on top. It registers itself for the canvas's sticker callbacks,
 * tracks which sticker is selected and switches the canvas touch result through one shared
 * Handler. addMirrorSticker and addBrushSticker prepare a padded or resized bitmap and place it
 * with corner and move matrices. setBackground chooses a drawing path by background type, and
 * createResultBitmap combines the background and the rendered stickers into one export bitmap.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.BlurBackgroundRes;
import com.ads.mediation.CachedBitmapRes;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.EditListener;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.ImageSource;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.SettingHelper;
import com.ads.mediation.StickerActionListener;
import com.ads.mediation.StickerListener;
import com.ads.mediation.StickerView;
import com.ads.mediation.ToggleableItem;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.mirror.view.MirrorView;
import grid.photocollage.piceditor.pro.collagemaker.stickers.view.MyStickerCanvasView;
import grid.photocollage.piceditor.pro.collagemaker.view.Drawborderimg;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;

public class MirrorOperationView extends RelativeLayout
        implements StickerActionListener, StickerListener {

    @BindView(R.id.bg_image)
    Drawborderimg bgImageView;
    /**
     * Set in onStickerSelected when an OverlayBitmapSticker is picked, cleared in
     * onStickerDeselect, and returned by getselectsticker.
     */
    private OverlayBitmapSticker selectedShapeSticker;
    private int backgroundColor;
    @BindView(R.id.img_bg_filter)
    ImageView img_bg_filter;

    private StickerView imageTransformPanel;

    /**
     * The ToggleableItem most recently added, selected or clicked; onCopyClick duplicates its
     * bitmap.
     */
    private ToggleableItem selectedBitmapSticker;

    /**
     * Stored by setBackGroundRes; setBackground checks this field, not its argument, so it draws
     * nothing until a resource has been stored here.
     */
    private ImageSource backGround;
    @BindView(R.id.surface_view)
    MyStickerCanvasView_Framer surfaceView;
    @BindView(R.id.mirror_view)
    MirrorView mirror_view;

    private EditListener editListener;

    /**
     * The overlay sticker last clicked or sent for editing; onStickerDelete releases it and clears
     * this reference.
     */
    private OverlayBitmapSticker pendingSticker;
    /**
     * mirrorMode, flipped and the two offsets hold the arguments of the last addMirrorSticker call
     * so that onCopyClick can add a copy; the offsets are stored with 8 added.
     */
    int mirrorMode;
    boolean flipped;
    float off_set_id_x;
    float off_set_id_y;

    public MirrorOperationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public MirrorOperationView(Context context) {
        this(context, null);
    }

    public MirrorOperationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pcp_mirror_operation, this, true);
        ButterKnife.bind(this);
        surfaceView.initCanvas();
        surfaceView.setVisibility(View.VISIBLE);

        surfaceView.setStickerCallBack(this);
        // Several methods read the panel from the canvas again rather than rely on this reference.
        imageTransformPanel = surfaceView.getImageTransformPanel();
        imageTransformPanel.setShowEditButton(true);
    }

    public void setPictureImageBitmap(Bitmap bitmap) {
        mirror_view.setPictureImageBitmap(bitmap);
    }

    public MyStickerCanvasView getSurfaceView() {
        return surfaceView;
    }

    public OverlayBitmapSticker getselectsticker() {
        return selectedShapeSticker;
    }

    public void disableTransformPanel() {
        imageTransformPanel = surfaceView.getImageTransformPanel();
        imageTransformPanel.setShowEditButton(false);
        imageTransformPanel.setMirrored(false);
    }

    @Override
    public void notifyChanged() {
        // Posted so the touch result changes after the current callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                surfaceView.setTouchResult(true);
            }
        });
    }

    @Override
    public void onStickerTouchDown(ImageLayer layer) {

    }


    /**
     * The stored offsets already carry +8, and addMirrorSticker adds 8 again, so successive copies
     * step 8 pixels further right and down each time. The bitmap passed on already contains the
     * transparent border, so each copy gets another 5-pixel margin.
     */
    @Override
    public void onCopyClick() {
        if (selectedBitmapSticker != null) {
            addMirrorSticker(selectedBitmapSticker.getBitmap(), off_set_id_x, off_set_id_y, flipped, mirrorMode);
        }

    }

    @Override
    public void onStickerTouchUp(ImageLayer layer) {

    }

    @Override
    public void onStickerBringToFront(LayerTransform transform) {
        // Removing and re-adding the transform moves it to the end of the renderer's item list.
        if (transform != null) {

            surfaceView.getStickersRenderer().removeItem(transform);
            surfaceView.getStickersRenderer().addItem(transform);
        }
    }


    @Override
    public void onStickerDelete(ImageLayer layer) {
        // A null layer falls back to the sticker the canvas marks for removal.
        if (layer == null) {
            layer = surfaceView.getCurRemoveSticker();
        }
        // A bitmap sticker only drops the selection reference, while an overlay sticker is
        // released. In both cases the canvas then removes its current sticker, clears the touch
        // result and disables edit state on all remaining stickers.
        if (layer instanceof ToggleableItem) {
            ToggleableItem s = (ToggleableItem) layer;
            s.getBitmap();
            selectedBitmapSticker = null;
        } else if (layer instanceof OverlayBitmapSticker) {
            OverlayBitmapSticker s = (OverlayBitmapSticker) layer;
            s.release();
            pendingSticker = null;
        }
        surfaceView.removeCurSticker();
        surfaceView.setTouchResult(false);
        resetStickerEdits();
    }


    @Override
    public void onStickerDeselect() {
        surfaceView.cancelSelection();
        // The selection is cancelled at once, but the touch result is cleared only after 200 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                surfaceView.setTouchResult(false);
            }
        }, 200);
        selectedBitmapSticker = null;
        selectedShapeSticker = null;
        resetStickerEdits();
    }

    @Override
    public void onStickerEdit(ImageLayer layer) {
        // Only overlay stickers are forwarded, and only when an edit listener has been set; the
        // sticker is kept in pendingSticker.
        if (layer instanceof OverlayBitmapSticker && editListener != null) {
            pendingSticker = (OverlayBitmapSticker) layer;
            editListener.onTextEdit(pendingSticker.getOverlay());
        }
    }


    @Override
    public void onStickerSelected(ImageLayer layer) {

        // Each selection turns mirroring off on the panel; the edit button appears only for
        // ToggleableItem stickers.
        imageTransformPanel = surfaceView.getImageTransformPanel();
        imageTransformPanel.setMirrored(false);
        if (layer instanceof ToggleableItem) {
            imageTransformPanel.setShowEditButton(true);
            selectedBitmapSticker = (ToggleableItem) layer;

        } else if (layer instanceof OverlayBitmapSticker) {
            imageTransformPanel.setShowEditButton(false);
            selectedShapeSticker = (OverlayBitmapSticker) layer;

        }

    }

    @Override
    public void onStickerClick(ImageLayer layer) {
        // Works as a toggle. The clicked sticker's enabled state is read before every
        // ToggleableItem is disabled. Example: if it was enabled, all stickers end disabled and
        // the selection is cancelled; if it was disabled, only this one is enabled again and the
        // touch result is set.
        if (layer instanceof ToggleableItem) {
            selectedBitmapSticker = (ToggleableItem) layer;
            boolean isEn1 = selectedBitmapSticker.isEnabled2();
            for (LayerTransform lt : surfaceView.getStickers()) {
                ImageLayer item = lt.getLayer();

                if (item instanceof ToggleableItem) {
                    ((ToggleableItem) item).setEnabled2(false);
                }
            }

            if (isEn1) {
                surfaceView.cancelSelection();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setTouchResult(false);
                    }
                });
            } else {
                selectedBitmapSticker.setEnabled2(true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.setTouchResult(true);
                    }
                });
            }
        } else if (layer instanceof OverlayBitmapSticker) {
            pendingSticker = (OverlayBitmapSticker) layer;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    surfaceView.setTouchResult(true);
                }
            });
        }
    }

    @Override
    public void onStickerLongPress(ImageLayer layer) {

    }


    /**
     * Transparent margin, in pixels, added on each side of a mirror sticker bitmap.
     */
    private int padding = 5;

    /**
     * Stores the offsets (+8), flip flag and mode for onCopyClick, then builds a padded bitmap
     * sized to the sticker's base area and adds it to the canvas as the new selection.
     */
    public void addMirrorSticker(Bitmap resource, float off_set_x, float off_set_y, boolean v_mirror, int mirror_Type) {
        off_set_id_x = off_set_x + 8;
        off_set_id_y = off_set_y + 8;
        flipped = v_mirror;
        mirrorMode = mirror_Type;
        try {
            resetStickerEdits();
            ToggleableItem s = new ToggleableItem(getWidth());
            s.setSelected(v_mirror);
            s.setEnabled2(true);
            // Shrink the bitmap in steps while it is larger than the sticker area
            double wScale = 1.0;
            double hScale = 1.0;
            // Each axis tries factors 1.0, 0.8 and 0.6 in turn against the padded size. Example:
            // base width 1000 and bitmap width 1200 give 1210 > 1000, so 0.8 is tried, and 968
            // fits.
            if ((resource.getWidth() + padding * 2) * wScale > s.getBaseWidth()) {
                wScale = 0.8;
                if ((resource.getWidth() + padding * 2) * wScale > s.getBaseWidth()) {
                    wScale = 0.6;
                }
            }
            if ((resource.getHeight() + padding * 2) * hScale > s.getBaseHeight()) {
                hScale = 0.8;
                if ((resource.getHeight() + padding * 2) * hScale > s.getBaseHeight()) {
                    hScale = 0.6;
                }
            }

            // Both factors are multiplied into one uniform scale, for example 0.8 × 0.6 = 0.48,
            // and the bitmap is scaled only when the product is below 1.
            if (Float.valueOf("" + wScale * hScale).floatValue() < 1.0f) {
                resource = BitmapUtils.scaleBitmap(resource, Float.valueOf("" + wScale * hScale).floatValue());
            }

            // The new ARGB_8888 bitmap starts transparent, so the 5-pixel frame around the drawn
            // image stays clear.
            Bitmap bordered = Bitmap.createBitmap(resource.getWidth() + padding * 2, resource.getHeight() + padding * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bordered);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(resource, padding, padding, null);
            s.setBitmap(bordered);

            float sx = 1f;
            float sy = 1f;
            // For any mode other than 1, the longer side of the resized bitmap is scaled to half
            // the matching base dimension. Example: base width 1000 and an 800×400 bitmap give sx
            // = sy = 500 / 800 = 0.625.
            if (mirror_Type != 1) {
                float mLayoutWidth = s.getBaseWidth();
                float mLayoutHeight = s.getBaseHeight();
                if (resource.getWidth() > resource.getHeight()) {
                    sx = sy = (mLayoutWidth / 2) / resource.getWidth();
                } else {
                    sx = sy = (mLayoutHeight / 2) / resource.getHeight();
                }
            }
            // A padded width under 300 overrides the scale above with a fixed 1.4 in every mode.
            if (bordered.getWidth() < 300) {
                sx = sy = 1.4f;
            }
            Matrix mStickerMatrix = new Matrix();
            Matrix cornerMatrix = new Matrix();
            Matrix moveMatrix = new Matrix();

            moveMatrix.postScale(sx, sy);
            // The corner translation takes half the resized bitmap's width and height, using
            // integer halves, off the requested point.
            cornerMatrix.postTranslate(off_set_x - resource.getWidth() / 2, off_set_y - resource.getHeight() / 2);
            selectedBitmapSticker = s;
            surfaceView.addSticker(s, mStickerMatrix, cornerMatrix, moveMatrix);
            if (surfaceView.getVisibility() != View.VISIBLE) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            surfaceView.refreshStickers();
            // Posted so that the redraw, focus and selection come after addSticker and
            // refreshStickers have finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    surfaceView.invalidate();
                    surfaceView.findFocus();
                    surfaceView.setSelected(true);
                    surfaceView.setTouchResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block restores the panel state even when building the sticker throws.
            imageTransformPanel = surfaceView.getImageTransformPanel();
            imageTransformPanel.setShowEditButton(true);
            imageTransformPanel.setMirrored(false);
        }
    }


    /**
     * Adds a brush bitmap as a sticker. A containerWidth of -1 means no fitting; otherwise the
     * bitmap is fitted from the container size to this view's size.
     */
    public void addBrushSticker(Bitmap resource, float off_set_x, float off_set_y, float containerWidth, float containerHeight) {
        try {
            off_set_id_x = off_set_x + 8;
            off_set_id_y = off_set_y + 8;
            resetStickerEdits();
            ToggleableItem s = new ToggleableItem(getWidth());
            s.setSelected(false);
            s.setEnabled2(true);
            float sx = 1, sy = 1;
            if (containerWidth != -1) {
                // The smaller ratio keeps the whole container inside the view. Example: a
                // 1080×1920 view and a 540×960 container give 2.
                sx = sy = Math.min(this.getWidth() / containerWidth, this.getHeight() / containerHeight);
            }
            // Large bitmaps are stored at half size and scaled back up by the sticker matrix
            float times = 1;
            // Halving applies above one million pixels, or when both sides exceed 240 baseUnits.
            // Example: 1200×1000 = 1,200,000 pixels gives times = 2.
            if ((int) (resource.getWidth() * resource.getHeight()) > 1000000) {
                times = 2;
            } else {
                if ((resource.getWidth() > (240 * FotoCollageApplication.baseUnit))
                        && (resource.getHeight() > (240 * FotoCollageApplication.baseUnit))) {
                    times = 2;
                }
            }
            // maxRatio equals sx only when times stayed 1. In that case the bitmap is copied as a
            // mutable bitmap; otherwise it is redrawn at maxRatio. Example: 1200×1000 with sx = 1
            // becomes 600×500.
            float maxRatio = sx / times;
            if (maxRatio == sx) {
                resource = resource.copy(resource.getConfig(), true);
            } else {
                Bitmap bitmapEnd = Bitmap.createBitmap((int) (resource.getWidth() * maxRatio), (int) (resource.getHeight() * maxRatio), Bitmap.Config.ARGB_8888);
                Canvas canvasEnd = new Canvas(bitmapEnd);
                canvasEnd.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Matrix mMatrixEnd = new Matrix();
                mMatrixEnd.postScale(maxRatio, maxRatio);
                canvasEnd.drawBitmap(resource, mMatrixEnd, null);
                resource = bitmapEnd;
            }

            if (resource != null) {
                s.setBitmap(resource);
                s.type = "brush";

                Matrix mStickerMatrix = new Matrix();
                Matrix cornerMatrix = new Matrix();
                Matrix moveMatrix = new Matrix();

                // This branch holds when the bitmap was halved. The offset moves by half the
                // stored bitmap size, and moveMatrix scales by 2.
                if (maxRatio == sx / 2) {
                    float bitmapx = off_set_x + resource.getWidth() / 2;
                    float bitmapy = off_set_y + resource.getHeight() / 2;
                    moveMatrix.postScale(2, 2);
                    off_set_x = bitmapx;
                    off_set_y = bitmapy;
                } else {
                    // When the bitmap was not halved, the offsets are scaled by the same fitting
                    // ratio as the bitmap.
                    off_set_x = off_set_x * sx;
                    off_set_y = off_set_y * sy;
                }
                cornerMatrix.postTranslate(off_set_x, off_set_y);
                selectedBitmapSticker = s;
                surfaceView.addSticker(s, mStickerMatrix, cornerMatrix, moveMatrix);
                if (surfaceView.getVisibility() != View.VISIBLE) {
                    surfaceView.setVisibility(View.VISIBLE);
                }
                surfaceView.refreshStickers();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        surfaceView.invalidate();
                        surfaceView.findFocus();
                        surfaceView.setSelected(true);
                        surfaceView.setTouchResult(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the edit state of every ToggleableItem on the canvas; callers run it before adding
     * or after removing a sticker so that no earlier sticker stays in edit mode.
     */
    private void resetStickerEdits() {
        for (LayerTransform lt : surfaceView.getStickers()) {
            ImageLayer item = lt.getLayer();
            if (item instanceof ToggleableItem) {
                ((ToggleableItem) item).setEnabled2(false);
            }
        }
    }

    /**
     * Returns 0 when the canvas is not bound.
     */
    public int getStickerCount() {
        return surfaceView != null ? surfaceView.getStickersCount() : 0;
    }

    public void hideSurfaceIfStickers() {
        if (getStickerCount() > 0) {
            hideView(surfaceView);
        }
    }

    public void showSurfaceIfHidden() {
        if (surfaceView != null && surfaceView.getVisibility() != View.VISIBLE) {
            showView(surfaceView);
        }
    }


    /**
     * INVISIBLE keeps the canvas's layout space, so showView brings it back in the same place.
     */
    public void hideView(View view) {
        if (view != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.hide_bar_anim);
            view.clearAnimation();
            view.setAnimation(anim);
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void showView(View view) {
        if (view != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.add_stickeranim);
            view.clearAnimation();
            view.setAnimation(anim);
            view.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Mirroring is switched off every time the lock changes, and the canvas is invalidated so the
     * panel redraws.
     */
    private void applyPanelLock(boolean locked) {
        StickerView panel = surfaceView.getImageTransformPanel();
        panel.setLocked(locked);
        panel.setMirrored(false);
        surfaceView.invalidate();
    }

    public void setPanelLocked(boolean isLock) {
        applyPanelLock(!isLock);
    }


    /**
     * The resource has to be stored first, because setBackground tests this field before drawing.
     */
    public void setBackGroundRes(ImageSource res) {
        this.backGround = res;
        setBackground(backGround);
    }

    public ImageSource getBackGroundRes() {
        return this.backGround;
    }


    public void setBackground(ImageSource background) {
        if (img_bg_filter != null) {
            // The tint overlay is hidden first; only the blur path shows it again.
            img_bg_filter.setVisibility(View.GONE);
        }
        if (backGround != null && background instanceof ColorHolder) {
            setBackgroundColor((ColorHolder) background);
        } else if (backGround != null && background instanceof ImageBackground) {

            setImageBackground((ImageBackground) background, true);
        } else if (backGround != null && background instanceof BlurBackgroundRes) {
            BlurBackgroundRes src = (BlurBackgroundRes) background;
            backgroundBitmap = src.getBlurredBitmap();
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                bgImageView.setBackgroundColor(0);
                bgImageView.setImageBitmap(backgroundBitmap);
            }
            if (src.getColorItem() != null) {
                int color2 = src.getColorItem().getColor2();
                // The mask keeps the RGB bits and ANDs the alpha with 0x55, so an opaque
                // 0xFF3366CC becomes 0x553366CC, about one-third opacity.
                color2 = color2 & 0x55ffffff;
                img_bg_filter.setBackgroundColor(color2);
                img_bg_filter.setVisibility(View.VISIBLE);
            }
        } else if (backGround != null && background instanceof CachedBitmapRes) {
            backgroundBitmap = ((CachedBitmapRes) background).loadBitmap();
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                bgImageView.setBackgroundColor(0);
                bgImageView.setImageBitmap(backgroundBitmap);
            }
        }
    }

    /**
     * Fills a 200×200 bitmap with the colour and falls back to RGB_565 when ARGB_8888 runs out of
     * memory. The bitmap is assigned to the field before setBackgroundBitmap is called, so that
     * call sees the same bitmap and skips its reset.
     */
    public void setBackgroundColor(ColorHolder src) {
        try {
            backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);

        }
        if (backgroundBitmap != null) {
            backgroundColor = src.getColor2();
        }
        backgroundBitmap.eraseColor(backgroundColor);
        setBackgroundBitmap(backgroundBitmap, true);
    }

    /**
     * Covers the whole view with copies of the source using ceiling division. Example: a 1080-wide
     * view and a 500-wide tile give (1080 + 499) / 500 = 3 columns, and the last one is clipped.
     */
    private Bitmap tileBitmap(Bitmap sourceBitmap) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();

        int xCount = (getWidth() + sourceWidth - 1) / sourceWidth;
        int yCount = (getHeight() + sourceHeight - 1) / sourceHeight;

        Bitmap result = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        for (int x = 0; x < xCount; x++) {
            float left = x * sourceWidth;
            canvas.drawBitmap(sourceBitmap, left, 0, null);
            // Starts at 1 because the row 0 tile of this column is drawn just before the loop.
            for (int y = 1; y < yCount; y++) {
                canvas.drawBitmap(sourceBitmap, left, y * sourceHeight, null);
            }
        }
        return result;
    }

    public void setImageBackground(ImageBackground src, boolean animate) {

        Bitmap bitmap = src.getLocalImageBitmap();
        // TITLE tiles the bitmap over the view; any other fit type shows the bitmap directly.
        if (src.getFitType() == ImageBackground.ScaleType.TITLE) {

            if (bitmap != null && !bitmap.isRecycled()) {
                backgroundBitmap = tileBitmap(bitmap);
                bgImageView.setImageBitmap(backgroundBitmap);
            }
        } else {
            this.backgroundBitmap = bitmap;
            if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
                bgImageView.setBackgroundColor(0);
                bgImageView.setImageBitmap(backgroundBitmap);
            }
        }

    }

    /**
     * The bitmap last shown as background; createResultBitmap stretches it over the whole export.
     */
    private Bitmap backgroundBitmap;
    /**
     * setBackgroundBitmap resets this to -1, and resetBackground clears backgroundBitmap only
     * while it is -1.
     */
    private int backgroundResId = -1;

    public void setBackgroundBitmap(Bitmap backgroundBitmap,
                                    boolean isColorBackground) {
        this.backgroundResId = -1;
        // The reset runs only for a different bitmap, so passing the current one keeps it. Because
        // backgroundResId was just set to -1, the reset clears the field before the new bitmap is
        // stored.
        if (this.backgroundBitmap != backgroundBitmap) {
            if (isColorBackground) {
                this.resetBackground();
            }
            this.backgroundBitmap = backgroundBitmap;
        }
        bgImageView.setBackground(null);
        bgImageView.setImageResource(0);
        bgImageView.setImageBitmap(this.backgroundBitmap);
    }

    private void resetBackground() {
        // Clears the image view and shows the grey colour until a new image is set.
        BitmapUtils.recycleImageView(bgImageView);
        bgImageView.setImageBitmap(null);
        bgImageView.setImageResource(0);
        bgImageView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
        if (this.backgroundResId == -1) {
            this.backgroundBitmap = null;
        }
    }

    public Bitmap createResultBitmap(int width) {
        // The height follows the background view's aspect ratio. Example: width 1024 and a
        // 720×1280 view give 1280 × 1024 / 720 = 1820.
        int height = (int) ((float) (bgImageView.getHeight() * width) / bgImageView
                .getWidth());

        Bitmap bitmap = null;
        // Fall back to a half and then a quarter of the width when memory runs out
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            // On repeated out-of-memory errors the width goes 1024 → 512 → 128, because the second
            // step divides the already halved width by 4; the last attempt also uses ARGB_4444.
            // Null is returned if that fails as well.
            try {
                width = width / 2;
                height = (int) ((float) (bgImageView.getHeight() * width) / bgImageView
                        .getWidth());
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
                try {
                    width = width / 4;
                    height = (int) ((float) (bgImageView.getHeight() * width) / bgImageView
                            .getWidth());
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

                } catch (OutOfMemoryError e2) {
                    e2.printStackTrace();
                    return null;
                }
            }
        }

        if (bitmap == null) {
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The background is stretched to fill the whole output, whatever its own aspect ratio.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(backgroundBitmap, null, src, null);
        }

        canvas.save();
        canvas.scale(1, 1, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        canvas.restore();

        // Without stickers the export is the background alone.
        if (getStickerCount() == 0) {
            return bitmap;
        }
        // The canvas's rendered stickers are scaled onto the full output. The destination height
        // is computed again from the possibly reduced width.
        Bitmap resultBitmap = surfaceView.getResultBitmap();
        Rect src = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
        Rect dst = new Rect(0, 0, width, (int) ((float) (bgImageView.getHeight() * width) / bgImageView
                .getWidth()));
        canvas.drawBitmap(resultBitmap, src, dst, null);
        return bitmap;

    }

    public Bitmap getResultBitmap() {

        // The export width comes from the OUTSIZE_INT setting, with 1024 when none is stored.
        int scaleOutSizeValue = SettingHelper.getInt(getContext(),
                SettingHelper.SettingKey.OUTSIZE_INT, 1024);
        Bitmap resultBitmap = createResultBitmap(scaleOutSizeValue);
        return resultBitmap;
    }

    @Override
    public void onStickerMoved(ImageLayer layer) {

    }

    /**
     * Created as the view is constructed, so posted Runnables run on the Looper of the
     * constructing thread.
     */
    private Handler handler = new Handler();
}
