/*
 * Shows one photo as a mirror composition. A single zoomable pane holds the real picture, and up
 * to five plain image panes show flipped or rotated copies of the bitmap that pane reports through
 * its mirror-bitmap listener. The layout type decides the pane sizes in layoutMirrorViews, the
 * copy matrices in setMirrorImageBitmap, and how a drag on a copy is turned back into a move of
 * the real pane, so setLayoutType must be called before setViewSize or updateViewSize.
 * createMirroredBitmap renders the same arrangement at export size and adds the frame overlay of
 * the THREE layouts, an optional shape mask and the sticker layer. The class also holds the
 * background, filter results and stickers, and it recycles bitmaps it replaces, so a bitmap handed
 * to it must not be drawn elsewhere afterwards.
 */
package grid.photocollage.piceditor.pro.collagemaker.mirror.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ads.mediation.BitmapUtils;
import com.ads.mediation.OverlayBitmapSticker;
import com.ads.mediation.ColorHolder;
import com.ads.mediation.ImageBackground;
import com.ads.mediation.PickerItem;
import com.ads.mediation.BackgroundItem;
import com.ads.mediation.BitmapFilters;
import com.ads.mediation.FilterFactory;
import com.ads.mediation.FilterNode;
import com.ads.mediation.FilterChain;
import com.ads.mediation.BitmapListener;
import com.ads.mediation.FilterSticker;
import com.ads.mediation.ImageLayer;
import com.ads.mediation.LayerTransform;
import com.ads.mediation.StickerView;
import com.ads.mediation.StickerActionListener;
import com.ads.mediation.StickerListener;
import com.ads.mediation.EditListener;
import com.ads.mediation.ToggleableItem;
import com.ads.mediation.CachedBitmapRes;
import com.ads.mediation.BlurBackgroundRes;

import grid.photocollage.piceditor.pro.collagemaker.R;
import grid.photocollage.piceditor.pro.collagemaker.application.FotoCollageApplication;
import grid.photocollage.piceditor.pro.collagemaker.view.MyStickerCanvasView_Framer;

/**
 * Sticker callbacks come from the sticker canvas, which registers this view in initViews. Touch on
 * the copy panes goes through MirrorTouchListener, and touch on the real pane is handled by
 * MaskMirrorImageViewTouch itself.
 */
public class MirrorView extends RelativeLayout implements StickerActionListener, StickerListener {
    /**
     * Static, so a value set through setShapeAlpha on one instance is used by every instance.
     * createMirroredBitmap applies it as the paint alpha for the mask, and the on-screen mask view
     * gets it as its alpha (0 to 255).
     */
    private static int shapeAlpha = 255;
    private Bitmap backgroundBitmap;
    private int backgroundColor;
    private int backgroundIndex;
    @BindView(R.id.img_bg)
    ImageView bgImageView;
    /**
     * Frame overlay for the THREE layouts, scaled to the current view width. setForwardImage
     * recycles it and loads it again on each call, so no other object should keep a reference to
     * it.
     */
    Bitmap forwardBitmap;
    /**
     * Filtered copy of pictureBitmap produced by setFilter. While it is non-null, applyMirror,
     * setViewSize and updateViewSize display it instead of pictureBitmap. It is dropped whenever a
     * new picture is set.
     */
    private Bitmap filterBitmap;
    public AdapterView.OnItemClickListener onItemClickListener;
    float touchOffsetX;
    /**
     * Chosen shape mask. While it is non-null, createMirroredBitmap draws a mask over the export,
     * and setImageRes rebuilds the on-screen mask when the fill changes.
     */
    private BackgroundItem maskRes;
    public boolean dragging;
    private PickerItem backGroundRes;
    FrameLayout imageLayout;
    private ToggleableItem selectedSticker;
    private OverlayBitmapSticker lastSelectedSticker;
    /**
     * Position for the next copy of a sticker. Each addSticker call stores its own position plus
     * 8, so repeated copies step down and to the right.
     */
    float pendingX;
    float pendingY;
    private OverlayBitmapSticker activeSticker;
    /**
     * Asset path of the last overlay loaded. createMirroredBitmap reloads it at export time, so it
     * has to be set by updateForwardImage before a THREE layout is exported.
     */
    String currentOverlayPath;
    private StickerView imageTransformPanel;
    private EditListener stickerOptionPanel;
    int viewWidth;
    public TouchStateListener touchListener;
    /**
     * How loadMaskBitmap fills the mask square: 1 means a plain fillColor, 2 means the picked
     * image, and any other value means a centred square crop of sourceBitmap.
     */
    private int fillMode = 1;
    private SizeChangedListener sizeChangedListener;
    Bitmap originalBitmap;
    ImageView secondMirrorView;
    ImageView thirdMirrorView;
    int pendingIndex;
    /**
     * Side length in pixels of the on-screen mask built by setMaskRes and setImageRes. The export
     * mask instead uses the output width.
     */
    private int maskSize = 960;
    private Handler handler;
    public String imagePath;
    private Bitmap sourceBitmap;
    /**
     * The only pane that holds the real picture and its zoom and pan state. Every other pane shows
     * a transformed copy of the bitmap it reports.
     */
    MaskMirrorImageViewTouch mainTouchView;
    private FilterSticker filterRes;
    @BindView(R.id.img_bg_filter)
    ImageView img_bg_filter;
    private PickerItem imageRes;
    float twoFingerAngle;
    ImageView fourthMirrorView;
    ImageView fifthMirrorView;
    ImageView tryUseView;
    Bitmap pictureBitmap;
    private int margin;
    private Bitmap shapeBitmap;
    /**
     * Layout currently used by layout, touch mapping and export. setLayoutType changes only this
     * field.
     */
    MirrorLayoutType layoutType = MirrorLayoutType.LEFTRIGHT;
    Context context;
    Bitmap mirrorBitmap;
    ImageView shapeMaskView;
    /**
     * Colour int used for the mask fill. -1 is 0xFFFFFFFF, which is opaque white.
     */
    public int fillColor = -1;
    boolean pendingFlag;
    /**
     * Gesture state kept for all copy panes together: 0 idle, 1 one-finger drag, 2 just after a
     * second finger lifted, 3 pinch.
     */
    int touchMode;
    final float initialOffsetX;
    /**
     * Finger distance at the previous pinch event. It is the divisor for the next zoom ratio and
     * is refreshed after each pinch move.
     */
    float lastDistance;
    PointF lastTouch;
    PointF touchMidpoint;
    public Boolean isLocked = false;
    private MyStickerCanvasView_Framer stickerCanvasView;
    /**
     * Stays -1 until setRadius is called.
     */
    private float radius = -1.0f;
    int viewHeight;
    int index;
    /**
     * Starts true and nothing in this class changes it, so tileOrScale always tiles.
     */
    private boolean useTiling = true;

    public interface BitmapResultCallback {
        void onBitmapResult(Bitmap bitmap);
    }

    public interface OnBitmapListener {
        void onBitmap(Bitmap bitmap);
    }

    public enum MirrorLayoutType {
        LEFTRIGHT,
        RIGHTLEFT,
        TOPBOTTOM,
        BOTTOMTOP,
        LEFTBOTTOM,
        TOPRIGHT,
        FOURLEFTRIGHT,
        FOURRIGHTLEFT,
        FOURTOPBOTTOM,
        FOURBOTTOMTOP,
        FOURTOPTOP,
        FOURBOTTOMBOTTOM,
        SIXLEFTRIGHT,
        SIXRIGHTLEFT,
        THREE_HEART,
        THREE_HEART_R,
        THREE_CIRCLE,
        THREE_CIRCLE_R,
        THREE_DOUBLE_CIRCLE,
        THREE_DOUBLE_CIRCLE_R,
        THREE_TRIANGLE,
        THREE_TRIANGLE_R,
        THREE_SCREEN,
        THREE_SCREEN_R,
        THREE_SHIELD,
        THREE_SHIELD_R,
        THREE_APPLE,
        THREE_APPLE_R,
        THREE_PAGES,
        THREE_PAGES_R,
        THREE_COVER,
        THREE_COVER_R,
        THREE_WINDOW,
        THREE_WINDOW_R,
        THREE_SIYE,
        THREE_CLOCK,
        THREE_CLOCK_R,
        THREE_FLY,
        THREE_FLY_R,
        THREE_BOOK,
        THREE_BOOK_R,
        THREE_HEART2,
        THREE_HEART2_R,
        THREE_DOUBLE_HEART,
        THREE_DOUBLE_HEART_R,
        THREE_YEZI,
        THREE_YEZI_R
    }

    /**
     * One instance is attached to each copy pane. All instances share MirrorView's touch fields,
     * so a gesture that starts on one pane continues correctly on another pane. Each copy pane is
     * a flipped or rotated image of the real pane, so finger movement must be turned back into the
     * real pane's direction before it is passed to moveBy.
     */
    class MirrorTouchListener implements View.OnTouchListener {
        private MirrorTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // This runs for every event, not only for a press, so the listener hears about moves
            // and lifts as well.
            if (MirrorView.this.touchListener != null) {
                MirrorView.this.touchListener.onTouchStateChanged(true);
            }
            try {
                // Masking with 255 (ACTION_MASK) removes the pointer index bits. Second-finger
                // down and up then match 5 and 6 whichever finger caused them.
                switch (motionEvent.getAction() & 255) {
                    // ACTION_DOWN starts a one-finger drag from the touch point.
                    case 0:
                        MirrorView.this.touchMode = 1;
                        MirrorView.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        return true;
                    // ACTION_MOVE. In a drag, the delta since lastTouch is mirrored per layout.
                    // For LEFTRIGHT the copy is flipped horizontally, so a finger moving 10 px
                    // right and 4 px down calls moveBy(-10, 4). For TOPBOTTOM the vertical flip
                    // gives moveBy(10, -4).
                    case 2:
                        if (MirrorView.this.touchMode == 1) {
                            if (MirrorView.this.layoutType == MirrorLayoutType.LEFTRIGHT) {
                                MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.RIGHTLEFT) {
                                MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.TOPBOTTOM) {
                                MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, MirrorView.this.lastTouch.y - motionEvent.getY());
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.BOTTOMTOP) {
                                MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, MirrorView.this.lastTouch.y - motionEvent.getY());
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.LEFTBOTTOM) {
                                MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.TOPRIGHT) {
                                MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, MirrorView.this.lastTouch.y - motionEvent.getY());
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.FOURLEFTRIGHT || MirrorView.this.layoutType == MirrorLayoutType.FOURRIGHTLEFT || MirrorView.this.layoutType == MirrorLayoutType.FOURTOPBOTTOM || MirrorView.this.layoutType == MirrorLayoutType.FOURBOTTOMTOP) {
                                if (view == MirrorView.this.tryUseView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.secondMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, MirrorView.this.lastTouch.y - motionEvent.getY());
                                } else if (view == MirrorView.this.thirdMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), MirrorView.this.lastTouch.y - motionEvent.getY());
                                }
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.FOURTOPTOP || MirrorView.this.layoutType == MirrorLayoutType.FOURBOTTOMBOTTOM) {
                                if (view == MirrorView.this.tryUseView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.secondMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.thirdMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, motionEvent.getY() - MirrorView.this.lastTouch.y);
                                }
                            } else if (MirrorView.this.layoutType == MirrorLayoutType.SIXLEFTRIGHT || MirrorView.this.layoutType == MirrorLayoutType.SIXRIGHTLEFT) {
                                // In the six-pane layouts the right column is a horizontal mirror,
                                // so its panes negate x. The left column repeats the picture
                                // unchanged, so its panes keep both deltas.
                                if (view == MirrorView.this.tryUseView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.secondMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.thirdMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.thirdMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.fourthMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(motionEvent.getX() - MirrorView.this.lastTouch.x, motionEvent.getY() - MirrorView.this.lastTouch.y);
                                } else if (view == MirrorView.this.fifthMirrorView) {
                                    MirrorView.this.mainTouchView.moveBy(MirrorView.this.lastTouch.x - motionEvent.getX(), motionEvent.getY() - MirrorView.this.lastTouch.y);
                                }
                            }
                            // lastTouch moves forward after every step, so each moveBy gets only
                            // the increment since the previous event and not the total drag.
                            MirrorView.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        // The first move after a finger lifts only re-anchors lastTouch to the
                        // finger still down. Without this, the picture would jump by the distance
                        // between the two fingers.
                        if (MirrorView.this.touchMode == 2) {
                            MirrorView.this.touchMode = 1;
                            MirrorView.this.lastTouch.set(motionEvent.getX(), motionEvent.getY());
                        }
                        // Pinch zoom is incremental. If the fingers go from 200 px to 220 px
                        // apart, zoomBy gets 220/200 = 1.1, and the next event is measured against
                        // 220. When only one pointer is left, the gesture falls back to dragging.
                        if (MirrorView.this.touchMode == 3) {
                            float touchDistance = MirrorView.this.getTouchDistance(motionEvent);
                            float f = touchDistance / MirrorView.this.lastDistance;
                            if (motionEvent.getPointerCount() > 1) {
                                MirrorView.this.mainTouchView.zoomBy(f);
                            } else {
                                MirrorView.this.touchMode = 1;
                            }
                            MirrorView.this.lastDistance = touchDistance;
                            return true;
                        }
                        break;
                    // ACTION_POINTER_DOWN leaves the switch and reaches the code after it. That
                    // code records the starting distance, angle and midpoint of the two fingers
                    // and enters pinch mode.
                    case 5:
                        break;
                    // ACTION_POINTER_UP marks the gesture so that the next move re-anchors instead
                    // of dragging.
                    case 6:
                        MirrorView.this.touchMode = 2;
                        return true;
                    // ACTION_UP, ACTION_CANCEL and other actions are consumed without changing the
                    // state, so the next press starts again from ACTION_DOWN.
                    default:
                        return true;
                }
                // start of a two-finger gesture
                MirrorView.this.lastDistance = MirrorView.this.getTouchDistance(motionEvent);
                // Angle of the line between the two fingers in degrees, in the range -180 to 180.
                MirrorView.this.twoFingerAngle = MirrorView.this.getTouchAngle(motionEvent);
                MirrorView.this.touchMode = 3;
                MirrorView.this.getTouchMidpoint(MirrorView.this.touchMidpoint, motionEvent);
            } catch (Exception e) {
                // Any exception here is printed and swallowed, for example asking for a second
                // pointer's coordinates while only one finger is down. In that case touchMode is
                // left unchanged and the event is still reported as handled.
                System.out.println("error:" + e.getMessage());
            }
            return true;
        }
    }

    public interface SizeChangedListener {
        void onSizeChange(int i, int i2, int i3, int i4);
    }

    public interface TouchStateListener {
        void onTouchStateChanged(boolean z);
    }

    /**
     * All three constructors set the same defaults before initViews. The touch listeners created
     * there read lastTouch, touchMidpoint and handler, so those must exist first.
     */
    public MirrorView(Context context) {
        super(context);
        this.initialOffsetX = 0.0f;
        this.touchOffsetX = 0.0f;
        this.dragging = false;
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.touchMidpoint = new PointF();
        this.lastDistance = 1.0f;
        this.margin = 5;
        this.handler = new Handler();
        this.backgroundIndex = -1;
        this.context = context;
        initViews();
    }

    public MirrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initialOffsetX = 0.0f;
        this.touchOffsetX = 0.0f;
        this.dragging = false;
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.touchMidpoint = new PointF();
        this.lastDistance = 1.0f;
        this.margin = 5;
        this.handler = new Handler();
        this.backgroundIndex = -1;
        this.context = context;
        initViews();
    }

    public MirrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initialOffsetX = 0.0f;
        this.touchOffsetX = 0.0f;
        this.dragging = false;
        this.touchMode = 0;
        this.lastTouch = new PointF();
        this.touchMidpoint = new PointF();
        this.lastDistance = 1.0f;
        this.margin = 5;
        this.handler = new Handler();
        this.backgroundIndex = -1;
        this.context = context;
        initViews();
    }

    /**
     * Replaces the displayed picture. The old picture is recycled only if it is a different
     * bitmap, and the pane is cleared first so it never draws a recycled bitmap. Any filter result
     * is discarded because it was made from the previous picture, so a filter must be applied
     * again after this call.
     */
    public void setPictureImageBitmap(Bitmap bitmap) {
        if (bitmap != this.pictureBitmap && this.pictureBitmap != null && !this.pictureBitmap.isRecycled()) {
            this.mainTouchView.setImageBitmap(null);
            this.pictureBitmap.recycle();
            this.pictureBitmap = null;
        }
        if (this.filterBitmap != null && this.filterBitmap != this.pictureBitmap && !this.filterBitmap.isRecycled()) {
            this.filterBitmap.recycle();
        }
        this.filterBitmap = null;
        this.pictureBitmap = bitmap;
        this.mainTouchView.setImageBitmapWithZoom(bitmap, true, null, 2.5f);
    }

    /**
     * Reloads the given bitmap into the real pane without recycling anything. The setViewSize and
     * updateViewSize paths use it to refit the same picture to new pane sizes.
     */
    private void setPictureWithMirrStyleChange(Bitmap bitmap) {
        this.mainTouchView.setImageBitmapWithZoom(bitmap, true, null, 2.5f);
    }

    /**
     * Used after a filter finishes. The argument is not read here: applyMirror takes filterBitmap
     * from the field, so the field must be assigned before this call.
     */
    private void setFilterBitmapNoReset(Bitmap bitmap) {
        this.mainTouchView.setImageBitmapWithStatKeep(null);
        applyMirror(this.layoutType, true);
        this.mainTouchView.invalidate();
    }

    /**
     * Frees every bitmap this view holds: picture, original, mirror copy, filter result, shape
     * mask and source. Panes are cleared before the mirror bitmap is recycled so none of them
     * draws it afterwards. A new picture must be set before the view is used again.
     */
    public void releaseBitmaps() {
        Bitmap bitmap = this.pictureBitmap;
        if (!(bitmap == null || bitmap.isRecycled())) {
            this.pictureBitmap.recycle();
        }
        this.pictureBitmap = null;
        this.mainTouchView.setImageBitmapWithZoom(this.originalBitmap, true, null, 2.5f);
        Bitmap bitmap2 = this.originalBitmap;
        if (!(bitmap2 == null || bitmap2.isRecycled())) {
            this.originalBitmap.recycle();
        }
        this.originalBitmap = null;
        Bitmap bitmap3 = this.mirrorBitmap;
        if (!(bitmap3 == null || bitmap3.isRecycled())) {
            this.tryUseView.setImageBitmap(null);
            this.secondMirrorView.setImageBitmap(null);
            this.thirdMirrorView.setImageBitmap(null);
            this.fourthMirrorView.setImageBitmap(null);
            this.fifthMirrorView.setImageBitmap(null);
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        Bitmap bitmap4 = this.filterBitmap;
        if (!(bitmap4 == null || bitmap4 == this.pictureBitmap || bitmap4.isRecycled())) {
            this.filterBitmap.recycle();
        }
        this.filterBitmap = null;
        this.shapeMaskView.setImageBitmap(null);
        Bitmap bitmap5 = this.shapeBitmap;
        if (!(bitmap5 == null || bitmap5.isRecycled())) {
            this.shapeBitmap.recycle();
        }
        this.shapeBitmap = null;
        Bitmap bitmap6 = this.sourceBitmap;
        if (!(bitmap6 == null || bitmap6.isRecycled())) {
            this.sourceBitmap.recycle();
        }
        this.sourceBitmap = null;
    }

    /**
     * Re-applies the mirror flags for the given type without storing it in layoutType. Layout and
     * copy matrices still follow the layoutType field.
     */
    public void setPictureImageBitmap(MirrorLayoutType mirrorLayoutType) {
        applyMirror(mirrorLayoutType, false);
    }

    /**
     * Prefers the filter result over the plain picture. Both mirror flags on the real pane are
     * reset and then set by layout type before the bitmap is loaded again. Nothing happens when
     * there is no picture or it has already been recycled.
     */
    private void applyMirror(MirrorLayoutType mirrorLayoutType, boolean z) {
        Bitmap bitmap = this.pictureBitmap;
        Bitmap bitmap2 = this.filterBitmap;
        if (bitmap2 != null) {
            bitmap = bitmap2;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            this.mainTouchView.setIsHorizontalMirror(false);
            this.mainTouchView.setIsVerticalMirror(false);
            new Matrix();
            // The first test reads the argument, but the FOURBOTTOMBOTTOM test reads the
            // layoutType field, so the field matters for this branch even when another type is
            // passed in.
            if (mirrorLayoutType == MirrorLayoutType.FOURRIGHTLEFT || this.layoutType == MirrorLayoutType.FOURBOTTOMBOTTOM) {
                this.mainTouchView.setIsHorizontalMirror(true);
            } else if (mirrorLayoutType == MirrorLayoutType.FOURTOPBOTTOM) {
                this.mainTouchView.setIsVerticalMirror(true);
            } else if (mirrorLayoutType == MirrorLayoutType.FOURBOTTOMTOP) {
                this.mainTouchView.setIsHorizontalMirror(true);
                this.mainTouchView.setIsVerticalMirror(true);
            } else if (mirrorLayoutType != MirrorLayoutType.FOURLEFTRIGHT && mirrorLayoutType != MirrorLayoutType.FOURTOPTOP && mirrorLayoutType != MirrorLayoutType.SIXLEFTRIGHT && mirrorLayoutType == MirrorLayoutType.SIXRIGHTLEFT) {
                this.mainTouchView.setIsHorizontalMirror(true);
            }
            this.mainTouchView.setImageBitmapWithZoom(bitmap, true, null, 2.5f);
        }
    }

    /**
     * The 17 plain THREE layouts. They share LEFTRIGHT's geometry: picture on the left, horizontal
     * mirror on the right, frame overlay on top.
     */
    private boolean isThreeLayout() {
        return this.layoutType == MirrorLayoutType.THREE_HEART || this.layoutType == MirrorLayoutType.THREE_CIRCLE || this.layoutType == MirrorLayoutType.THREE_DOUBLE_CIRCLE || this.layoutType == MirrorLayoutType.THREE_TRIANGLE || this.layoutType == MirrorLayoutType.THREE_SCREEN || this.layoutType == MirrorLayoutType.THREE_SHIELD || this.layoutType == MirrorLayoutType.THREE_APPLE || this.layoutType == MirrorLayoutType.THREE_PAGES || this.layoutType == MirrorLayoutType.THREE_COVER || this.layoutType == MirrorLayoutType.THREE_WINDOW || this.layoutType == MirrorLayoutType.THREE_SIYE || this.layoutType == MirrorLayoutType.THREE_CLOCK || this.layoutType == MirrorLayoutType.THREE_FLY || this.layoutType == MirrorLayoutType.THREE_BOOK || this.layoutType == MirrorLayoutType.THREE_HEART2 || this.layoutType == MirrorLayoutType.THREE_DOUBLE_HEART || this.layoutType == MirrorLayoutType.THREE_YEZI;
    }

    /**
     * The 16 reversed THREE layouts; there is no reversed SIYE. They share RIGHTLEFT's geometry,
     * with the picture on the right half.
     */
    private boolean isThreeReversedLayout() {
        return this.layoutType == MirrorLayoutType.THREE_HEART_R || this.layoutType == MirrorLayoutType.THREE_CIRCLE_R || this.layoutType == MirrorLayoutType.THREE_DOUBLE_CIRCLE_R || this.layoutType == MirrorLayoutType.THREE_TRIANGLE_R || this.layoutType == MirrorLayoutType.THREE_SCREEN_R || this.layoutType == MirrorLayoutType.THREE_SHIELD_R || this.layoutType == MirrorLayoutType.THREE_APPLE_R || this.layoutType == MirrorLayoutType.THREE_PAGES_R || this.layoutType == MirrorLayoutType.THREE_COVER_R || this.layoutType == MirrorLayoutType.THREE_WINDOW_R || this.layoutType == MirrorLayoutType.THREE_CLOCK_R || this.layoutType == MirrorLayoutType.THREE_FLY_R || this.layoutType == MirrorLayoutType.THREE_BOOK_R || this.layoutType == MirrorLayoutType.THREE_HEART2_R || this.layoutType == MirrorLayoutType.THREE_DOUBLE_HEART_R || this.layoutType == MirrorLayoutType.THREE_YEZI_R;
    }

    /**
     * Called by the real pane whenever its visible bitmap changes. It gives that bitmap to the
     * copy panes with a matrix that matches each pane's position. The previous bitmap is recycled
     * only if it is a different object. A null argument blanks all five panes.
     */
    public void setMirrorImageBitmap(Bitmap bitmap) {
        Bitmap bitmap2 = this.mirrorBitmap;
        if (bitmap2 != bitmap && bitmap2 != null && !bitmap2.isRecycled()) {
            this.tryUseView.setImageBitmap(null);
            this.secondMirrorView.setImageBitmap(null);
            this.thirdMirrorView.setImageBitmap(null);
            this.fourthMirrorView.setImageBitmap(null);
            this.fifthMirrorView.setImageBitmap(null);
            this.mirrorBitmap.recycle();
        }
        this.mirrorBitmap = null;
        if (bitmap != null) {
            this.mirrorBitmap = bitmap;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Scaling y by -1 and then rotating 180° about the centre gives a horizontal flip. For
            // a 100×50 bitmap, pixel (10,5) goes to (10,45) after the scale and to (90,5) after
            // the rotation.
            if (this.layoutType == MirrorLayoutType.LEFTRIGHT || isThreeLayout()) {
                Matrix matrix = new Matrix();
                float f = width / 2.0f;
                float f2 = height / 2.0f;
                matrix.postScale(1.0f, -1.0f, f, f2);
                matrix.postRotate(180.0f, f, f2);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.RIGHTLEFT || isThreeReversedLayout()) {
                Matrix matrix2 = new Matrix();
                float f3 = width / 2.0f;
                float f4 = height / 2.0f;
                matrix2.postScale(1.0f, -1.0f, f3, f4);
                matrix2.postRotate(180.0f, f3, f4);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix2);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.TOPBOTTOM) {
                Matrix matrix3 = new Matrix();
                matrix3.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix3);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.BOTTOMTOP) {
                Matrix matrix4 = new Matrix();
                matrix4.postScale(1.0f, -1.0f, width / 2.0f, height / 2.0f);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix4);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.LEFTBOTTOM) {
                Matrix matrix5 = new Matrix();
                matrix5.postRotate(180.0f, width / 2.0f, height / 2.0f);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix5);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.TOPRIGHT) {
                Matrix matrix6 = new Matrix();
                matrix6.postRotate(180.0f, width / 2.0f, height / 2.0f);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix6);
                this.tryUseView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.FOURLEFTRIGHT || this.layoutType == MirrorLayoutType.FOURRIGHTLEFT || this.layoutType == MirrorLayoutType.FOURTOPBOTTOM || this.layoutType == MirrorLayoutType.FOURBOTTOMTOP) {
                Matrix matrix7 = new Matrix();
                float f5 = width / 2.0f;
                float f6 = height / 2.0f;
                matrix7.postScale(1.0f, -1.0f, f5, f6);
                matrix7.postRotate(180.0f, f5, f6);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix7);
                this.tryUseView.setImageBitmap(bitmap);
                Matrix matrix8 = new Matrix();
                matrix8.postScale(1.0f, -1.0f, f5, f6);
                this.secondMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.secondMirrorView.setImageMatrix(matrix8);
                this.secondMirrorView.setImageBitmap(bitmap);
                Matrix matrix9 = new Matrix();
                matrix9.postRotate(180.0f, f5, f6);
                this.thirdMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.thirdMirrorView.setImageMatrix(matrix9);
                this.thirdMirrorView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.FOURTOPTOP || this.layoutType == MirrorLayoutType.FOURBOTTOMBOTTOM) {
                // Both the top-right and bottom-left copies use the same horizontal-flip matrix
                // object. The bottom-right copy gets an identity matrix, so it repeats the picture
                // unchanged.
                Matrix matrix10 = new Matrix();
                float f7 = width / 2.0f;
                float f8 = height / 2.0f;
                matrix10.postScale(1.0f, -1.0f, f7, f8);
                matrix10.postRotate(180.0f, f7, f8);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix10);
                this.tryUseView.setImageBitmap(bitmap);
                this.secondMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.secondMirrorView.setImageMatrix(matrix10);
                this.secondMirrorView.setImageBitmap(bitmap);
                Matrix matrix11 = new Matrix();
                this.thirdMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.thirdMirrorView.setImageMatrix(matrix11);
                this.thirdMirrorView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.SIXLEFTRIGHT) {
                // Right-column panes (tryUse, third, fifth) show horizontal flips. Left-column
                // panes (second, fourth) repeat the picture with an identity matrix.
                Matrix matrix12 = new Matrix();
                float f9 = width / 2.0f;
                float f10 = height / 2.0f;
                matrix12.postScale(1.0f, -1.0f, f9, f10);
                matrix12.postRotate(180.0f, f9, f10);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix12);
                this.tryUseView.setImageBitmap(bitmap);
                Matrix matrix13 = new Matrix();
                this.secondMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.secondMirrorView.setImageMatrix(matrix13);
                this.secondMirrorView.setImageBitmap(bitmap);
                Matrix matrix14 = new Matrix();
                matrix14.postScale(1.0f, -1.0f, f9, f10);
                matrix14.postRotate(180.0f, f9, f10);
                this.thirdMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.thirdMirrorView.setImageMatrix(matrix14);
                this.thirdMirrorView.setImageBitmap(bitmap);
                Matrix matrix15 = new Matrix();
                this.fourthMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.fourthMirrorView.setImageMatrix(matrix15);
                this.fourthMirrorView.setImageBitmap(bitmap);
                Matrix matrix16 = new Matrix();
                matrix16.postScale(1.0f, -1.0f, f9, f10);
                matrix16.postRotate(180.0f, f9, f10);
                this.fifthMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.fifthMirrorView.setImageMatrix(matrix16);
                this.fifthMirrorView.setImageBitmap(bitmap);
            } else if (this.layoutType == MirrorLayoutType.SIXRIGHTLEFT) {
                // Same matrices as SIXLEFTRIGHT. Any difference between the two six layouts comes
                // from the mirror flag set in applyMirror.
                Matrix matrix17 = new Matrix();
                float f11 = width / 2.0f;
                float f12 = height / 2.0f;
                matrix17.postScale(1.0f, -1.0f, f11, f12);
                matrix17.postRotate(180.0f, f11, f12);
                this.tryUseView.setScaleType(ImageView.ScaleType.MATRIX);
                this.tryUseView.setImageMatrix(matrix17);
                this.tryUseView.setImageBitmap(bitmap);
                Matrix matrix18 = new Matrix();
                this.secondMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.secondMirrorView.setImageMatrix(matrix18);
                this.secondMirrorView.setImageBitmap(bitmap);
                Matrix matrix19 = new Matrix();
                matrix19.postScale(1.0f, -1.0f, f11, f12);
                matrix19.postRotate(180.0f, f11, f12);
                this.thirdMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.thirdMirrorView.setImageMatrix(matrix19);
                this.thirdMirrorView.setImageBitmap(bitmap);
                Matrix matrix20 = new Matrix();
                this.fourthMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.fourthMirrorView.setImageMatrix(matrix20);
                this.fourthMirrorView.setImageBitmap(bitmap);
                Matrix matrix21 = new Matrix();
                matrix21.postScale(1.0f, -1.0f, f11, f12);
                matrix21.postRotate(180.0f, f11, f12);
                this.fifthMirrorView.setScaleType(ImageView.ScaleType.MATRIX);
                this.fifthMirrorView.setImageMatrix(matrix21);
                this.fifthMirrorView.setImageBitmap(bitmap);
            }
        } else {
            this.tryUseView.setImageBitmap(null);
            this.secondMirrorView.setImageBitmap(null);
            this.thirdMirrorView.setImageBitmap(null);
            this.fourthMirrorView.setImageBitmap(null);
            this.fifthMirrorView.setImageBitmap(null);
        }
    }

    /**
     * Only stores the type. setViewSize or updateViewSize must follow so that pane layout, copy
     * matrices and the overlay match it.
     */
    public void setLayoutType(MirrorLayoutType mirrorLayoutType) {
        this.layoutType = mirrorLayoutType;
    }

    public MirrorLayoutType getLayoutType() {
        return this.layoutType;
    }

    /**
     * Inflates the pane layout and binds the views. Each copy pane gets its own
     * MirrorTouchListener. The real pane reports touch activity to touchListener and hands its
     * visible bitmap to setMirrorImageBitmap, which keeps the copies in step with pan and zoom.
     */
    private void initViews() {
        ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.pcp_layout_view_mirror, this, true);
        ButterKnife.bind(this);
        this.imageLayout = (FrameLayout) findViewById(R.id.imgvwlayout);
        this.shapeMaskView = (ImageView) findViewById(R.id.imgShapeMask);
        this.tryUseView = (ImageView) findViewById(R.id.img_try_use);
        this.tryUseView.setOnTouchListener(new MirrorTouchListener());
        this.secondMirrorView = (ImageView) findViewById(R.id.imageView2);
        this.secondMirrorView.setOnTouchListener(new MirrorTouchListener());
        this.thirdMirrorView = (ImageView) findViewById(R.id.imageView3);
        this.thirdMirrorView.setOnTouchListener(new MirrorTouchListener());
        this.fourthMirrorView = (ImageView) findViewById(R.id.imageView4);
        this.fourthMirrorView.setOnTouchListener(new MirrorTouchListener());
        this.fifthMirrorView = (ImageView) findViewById(R.id.imageView5);
        this.fifthMirrorView.setOnTouchListener(new MirrorTouchListener());
        this.mainTouchView = (MaskMirrorImageViewTouch) findViewById(R.id.mainTouchView);
        this.mainTouchView.onTouchActionListener = new MaskMirrorImageViewTouch.OnTouchActionListener() {
            @Override
            public void onTouchAction(int i) {
                if (MirrorView.this.touchListener != null) {
                    MirrorView.this.touchListener.onTouchStateChanged(true);
                }
            }
        };
        this.mainTouchView.mirrorBitmapListener = new MaskMirrorImageViewTouch.OnMirrorBitmapListener() {
            @Override
            public void onMirrorBitmap(Bitmap bitmap) {
                MirrorView.this.setMirrorImageBitmap(bitmap);
            }
        };
        // Double-tap zoom is off, so the real pane changes scale only through pinch.
        this.mainTouchView.setDoubleTapToZoomEnabled(false);
        this.stickerCanvasView = (MyStickerCanvasView_Framer) findViewById(R.id.sticker_canvas_view);
        this.stickerCanvasView.initCanvas();
        this.stickerCanvasView.setVisibility(View.VISIBLE);
        // Registers this view for sticker select, click, delete and edit events, which are handled
        // in the listener methods further down.
        this.stickerCanvasView.setStickerCallBack(this);
    }

    public float getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        this.radius = (float) radius;
    }

    /**
     * Full relayout for a new size or layout type. layoutMirrorViews receives i as its total width
     * and i2 as its height, although i is stored in viewHeight. Pan and zoom are reset, and the
     * mask view is hidden. The picture, or its filter result, is reloaded to fit the new pane, and
     * updateForwardImage shows the overlay again only for THREE layouts.
     */
    public void setViewSize(int i, int i2) {
        this.touchOffsetX = 0.0f;
        this.mainTouchView.resetTransform();
        this.viewWidth = i2;
        this.viewHeight = i;
        layoutMirrorViews(this.viewHeight, this.viewWidth);
        requestLayout();
        this.mainTouchView.resetDisplay();
        this.mainTouchView.setFitToScreen(true);
        this.mainTouchView.setVisibility(View.VISIBLE);
        this.shapeMaskView.setVisibility(View.INVISIBLE);
        invalidate();
        Bitmap bitmap = this.pictureBitmap;
        Bitmap bitmap2 = this.filterBitmap;
        if (bitmap2 != null) {
            bitmap = bitmap2;
        }
        setPictureWithMirrStyleChange(bitmap);
        updateForwardImage();
    }

    /**
     * Reversed and plain variants share one asset per shape. Layouts other than THREE load
     * nothing, so currentOverlayPath keeps its last value and the overlay stays hidden after
     * setViewSize.
     */
    public void updateForwardImage() {
        if (this.layoutType == MirrorLayoutType.THREE_HEART || this.layoutType == MirrorLayoutType.THREE_HEART_R) {
            setForwardImage("mirror/s/img_3d_heart.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_APPLE) {
            setForwardImage("mirror/s/img_3d_apple.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_APPLE_R) {
            setForwardImage("mirror/s/img_3d_apple.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_PAGES) {
            setForwardImage("mirror/s/img_3d_pages.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_PAGES_R) {
            setForwardImage("mirror/s/img_3d_pages.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_COVER) {
            setForwardImage("mirror/s/img_3d_cover.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_COVER_R) {
            setForwardImage("mirror/s/img_3d_cover.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_WINDOW) {
            setForwardImage("mirror/s/img_3d_window.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_WINDOW_R) {
            setForwardImage("mirror/s/img_3d_window.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_SIYE) {
            setForwardImage("mirror/s/img_3d_siye.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_CLOCK) {
            setForwardImage("mirror/s/img_3d_clock.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_CLOCK_R) {
            setForwardImage("mirror/s/img_3d_clock.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_FLY) {
            setForwardImage("mirror/s/img_3d_fly.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_FLY_R) {
            setForwardImage("mirror/s/img_3d_fly.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_BOOK) {
            setForwardImage("mirror/s/img_3d_book.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_BOOK_R) {
            setForwardImage("mirror/s/img_3d_book.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_HEART2) {
            setForwardImage("mirror/s/img_3d_heart2.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_HEART2_R) {
            setForwardImage("mirror/s/img_3d_heart2.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_DOUBLE_HEART || this.layoutType == MirrorLayoutType.THREE_DOUBLE_HEART_R) {
            setForwardImage("mirror/s/img_3d_double_heart.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_YEZI || this.layoutType == MirrorLayoutType.THREE_YEZI_R) {
            setForwardImage("mirror/s/img_3d_yezi.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_CIRCLE || this.layoutType == MirrorLayoutType.THREE_CIRCLE_R) {
            setForwardImage("mirror/s/img_3d_circle.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_DOUBLE_CIRCLE || this.layoutType == MirrorLayoutType.THREE_DOUBLE_CIRCLE_R) {
            setForwardImage("mirror/s/img_3d_double_circle.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_TRIANGLE || this.layoutType == MirrorLayoutType.THREE_TRIANGLE_R) {
            setForwardImage("mirror/s/img_3d_triangle.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_SCREEN || this.layoutType == MirrorLayoutType.THREE_SCREEN_R) {
            setForwardImage("mirror/s/img_3d_screen.png");
        } else if (this.layoutType == MirrorLayoutType.THREE_SHIELD || this.layoutType == MirrorLayoutType.THREE_SHIELD_R) {
            setForwardImage("mirror/s/img_3d_shield.png");
        }
    }

    /**
     * The overlay view is cleared before the old overlay is recycled. The asset is copied into a
     * mutable ARGB_8888 bitmap and scaled to the current view width, and each intermediate bitmap
     * is recycled once it is no longer the result. The overlay is then shown on top of the panes.
     */
    private void setForwardImage(String path) {
        this.currentOverlayPath = path;
        this.shapeMaskView.setImageBitmap(null);
        Bitmap bitmap = this.forwardBitmap;
        if (!(bitmap == null || bitmap.isRecycled())) {
            this.forwardBitmap.recycle();
            this.forwardBitmap = null;
        }
        Bitmap loaded = BitmapUtils.loadAssetBitmap(getResources(), path);
        Bitmap copy = loaded.copy(Bitmap.Config.ARGB_8888, true);
        if (copy != loaded) {
            loaded.recycle();
        }
        this.forwardBitmap = BitmapUtils.scaleToWidth(copy, getWidth());
        if (!(copy == this.forwardBitmap || copy == null || copy.isRecycled())) {
            copy.recycle();
        }
        this.shapeMaskView.setImageBitmap(this.forwardBitmap);
        this.shapeMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds an outWidth×outHeight picture: the asset is stretched to that size, shrunk and
     * rotated by degrees, placed on a light grey field with a transparent hole shaped like its
     * inset outline, then cropped about the centre back to outWidth×outHeight.
     */
    public Bitmap createFramedBitmap(int outWidth, int outHeight, float degrees, String assetPath) {
        // Each step recycles its input only when the step returned a new bitmap. The comparisons
        // matter because a scale helper can hand back its source unchanged.
        Bitmap loaded = BitmapUtils.loadAssetBitmap(getResources(), assetPath);
        Bitmap scaled = BitmapUtils.scaleToWidth(loaded, outWidth);
        if (scaled != loaded) {
            if (!(loaded == null || loaded.isRecycled())) {
                loaded.recycle();
            }
        }
        Bitmap scaleBitmap = scaleBitmap(scaled, outWidth, outHeight);
        if (scaled != scaleBitmap) {
            scaled.recycle();
        }
        // Shrink factor chosen from the view's aspect ratio. Views close to square keep almost
        // full size, and longer ones shrink more. For viewHeight 1280 and viewWidth 1080 the ratio
        // is 1.185, 0.185 is under 0.2, so the factor is 0.96. If viewWidth is 0 the ratio is
        // infinite or NaN, none of the tests pass, and 0.92 is used.
        float f2 = ((float) this.viewHeight) / ((float) this.viewWidth);
        float f3 = f2 - 1.0f;
        float f4;
        if (Math.abs(f3) < 0.1d) {
            f4 = 0.999f;
        } else if (Math.abs(f3) < 0.2d) {
            f4 = 0.96f;
        } else if (Math.abs(f3) < 0.3d) {
            f4 = 0.94f;
        } else {
            f4 = 0.92f;
        }
        Matrix matrix = new Matrix();
        // Rotation comes before scaling. Bitmap.createBitmap then returns the rotated picture
        // enlarged to its rotated bounding box, which the final step crops back.
        matrix.setRotate(degrees);
        matrix.postScale(f4, f4);
        Bitmap createBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight(), matrix, true);
        // The corners describe the picture before rotation, shrunk by the factor and inset 2 px.
        // The pivot is the centre less 1 px.
        float width = ((float) scaleBitmap.getWidth()) * f4;
        float height = ((float) scaleBitmap.getHeight()) * f4;
        PointF pointF = new PointF(2.0f, 2.0f);
        PointF pointF2 = new PointF(2.0f, height - 2.0f);
        PointF pointF3 = new PointF(width - 2.0f, pointF2.y);
        PointF pointF4 = new PointF(pointF3.x, pointF.y);
        PointF pointF5 = new PointF((width / 2.0f) - 1.0f, (height / 2.0f) - 1.0f);
        double d = (double) degrees;
        Point rotatePoint = rotatePoint(pointF, pointF5, d);
        Point rotatePoint2 = rotatePoint(pointF2, pointF5, d);
        Point rotatePoint3 = rotatePoint(pointF3, pointF5, d);
        Point rotatePoint4 = rotatePoint(pointF4, pointF5, d);
        // The rotated corners are re-expressed relative to the x of the rotated first corner and
        // the y of the rotated fourth corner. Each corner of the hole is then pulled 5 px inward.
        PointF pointF6 = new PointF((float) rotatePoint.x, (float) rotatePoint4.y);
        Path path = new Path();
        path.moveTo(5.0f, (((float) rotatePoint.y) - pointF6.y) + 5.0f);
        path.lineTo((((float) rotatePoint2.x) - pointF6.x) + 5.0f, (((float) rotatePoint2.y) - pointF6.y) - 5.0f);
        path.lineTo((((float) rotatePoint3.x) - pointF6.x) - 5.0f, (((float) rotatePoint3.y) - pointF6.y) - 5.0f);
        path.lineTo((((float) rotatePoint4.x) - pointF6.x) - 5.0f, (((float) rotatePoint4.y) - pointF6.y) + 5.0f);
        path.close();
        if (scaleBitmap != createBitmap) {
            scaleBitmap.recycle();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap.getWidth(), createBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap2);
        // The grey field shows wherever the rotated picture and the hole leave pixels. The CLEAR
        // path punches the hole to full transparency, and the picture is then drawn over it with
        // normal blending.
        canvas.drawColor(Color.rgb(234, 233, 233));
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(createBitmap, 0.0f, 0.0f, paint);
        if (createBitmap != createBitmap2) {
            createBitmap.recycle();
        }
        Bitmap createBitmap3 = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap3);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        // Centre crop: the intermediate bitmap is drawn shifted left and up by half its excess. A
        // 1100 px wide result for a 1000 px output is drawn at x = -50, trimming 50 px from each
        // side.
        canvas2.drawBitmap(createBitmap2, -((((float) createBitmap2.getWidth()) - ((float) outWidth)) / 2.0f), -((((float) createBitmap2.getHeight()) - ((float) outHeight)) / 2.0f), paint);
        if (createBitmap3 != createBitmap2) {
            createBitmap2.recycle();
        }
        return createBitmap3;
    }

    /**
     * Stretches to exactly newWidth×newHeight without keeping the aspect ratio. Callers compare
     * the result with the input before recycling, since Bitmap.createBitmap can return the source
     * itself.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        // The scale factors are target size divided by source size. A 400×300 bitmap asked for
        // 800×300 is scaled by 2 in x and 1 in y.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Rotates point about pivot by degrees in screen coordinates (y down). The result is
     * truncated toward zero to int. Rotating (10, 0) about (0, 0) by 90° gives (0, 10).
     */
    private Point rotatePoint(PointF point, PointF pivot, double degrees) {
        double radians = Math.toRadians(degrees);
        float f = point.x;
        float f2 = pivot.x;
        // The standard rotation: x' = dx·cos − dy·sin and y' = dx·sin + dy·cos, measured from the
        // pivot and shifted back by it.
        float cos = ((f - f2) * ((float) Math.cos(radians))) - ((point.y - pivot.y) * ((float) Math.sin(radians)));
        float sin = ((f - f2) * ((float) Math.sin(radians))) + ((point.y - pivot.y) * ((float) Math.cos(radians))) + pivot.y;
        return new Point((int) (cos + f2), (int) sin);
    }

    /**
     * Lighter than setViewSize. It resets pan and zoom, lays out the panes again and refits the
     * picture. It does not request a layout, change the mask or overlay visibility, or reload the
     * overlay.
     */
    public void updateViewSize(int i, int i2) {
        this.mainTouchView.resetTransform();
        this.viewWidth = i2;
        this.viewHeight = i;
        layoutMirrorViews(this.viewHeight, this.viewWidth);
        Bitmap bitmap = this.pictureBitmap;
        Bitmap bitmap2 = this.filterBitmap;
        if (bitmap2 != null) {
            bitmap = bitmap2;
        }
        setPictureWithMirrStyleChange(bitmap);
    }

    /**
     * Builds a fresh chain from the factory for the chosen filter type and runs it on
     * pictureBitmap, never on an earlier filter result, so filters replace each other rather than
     * stacking. A null sticker is stored, but the current filter result stays on screen.
     */
    public void setFilter(FilterSticker filterSticker, float mix) {
        this.filterRes = filterSticker;
        FilterSticker filterSticker2 = this.filterRes;
        if (filterSticker2 != null) {
            FilterChain filterChain = new FilterChain();
            // Every node of the chosen chain gets the same intensity mix.
            for (FilterNode filterNode : ((FilterChain) FilterFactory.createFilter(getContext(), filterSticker2.getFilterType())).getFilters()) {
                filterNode.setMix(mix);
                filterChain.addFilter(filterNode);
            }
            // When the result arrives, the previous result is recycled unless it is the picture
            // itself. The new result is stored before setFilterBitmapNoReset, which reads it from
            // the field.
            BitmapFilters.applyEffectAsync(this.pictureBitmap, filterChain, new BitmapListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (!(MirrorView.this.filterBitmap == null || MirrorView.this.filterBitmap == MirrorView.this.pictureBitmap || MirrorView.this.filterBitmap.isRecycled())) {
                        MirrorView.this.filterBitmap.recycle();
                    }
                    MirrorView.this.filterBitmap = null;
                    MirrorView.this.filterBitmap = bitmap;
                    MirrorView.this.setFilterBitmapNoReset(MirrorView.this.filterBitmap);
                }
            });
        }
    }

    public FilterSticker getCurrentFilterRes() {
        return this.filterRes;
    }

    /**
     * Renders the export: width i and height round(i·f). For i = 1080 and f = 1.25 the height is
     * 1350. For each layout it takes the real pane's visible content at pane size and draws it,
     * plus flipped or rotated copies, where the copy panes sit on screen. After that come the
     * THREE overlay, the mask and finally the sticker layer.
     */
    public Bitmap createMirroredBitmap(final int i, float f) {
        final Paint paint = new Paint();
        float f2 = (float) i;
        double d = (double) (f2 * f);
        final int i2 = (int) (d + 0.5d);
        Bitmap createBitmap = Bitmap.createBitmap(i, i2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(createBitmap);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // Left half: the pane content. Right half: its horizontal mirror drawn at x = part width.
        // For i = 1080 each half is round(540) = 540 px wide.
        if (this.layoutType == MirrorLayoutType.LEFTRIGHT || isThreeLayout()) {
            int i3 = (int) ((f2 / 2.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i3, i2);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix = new Matrix();
                matrix.postScale(1.0f, -1.0f);
                matrix.postRotate(180.0f);
                int width = partBitmap.getWidth();
                int height = partBitmap.getHeight();
                Bitmap mirrored;
                // retry with smaller sizes if the full-size copy fails
                try {
                    mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width, height, matrix, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width / 2, height / 2, matrix, true);
                    } catch (Exception e2) {
                        try {
                            mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width / 4, height / 4, matrix, true);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            mirrored = null;
                        }
                    }
                }
                // If a fallback produced a smaller mirror, it is still drawn at the part's
                // full-width offset and covers only part of the right half.
                if (mirrored != null) {
                    canvas.drawBitmap(mirrored, (float) width, 0.0f, paint);
                    partBitmap.recycle();
                    mirrored.recycle();
                }
            }
            // The overlay is reloaded through setForwardImage, which also replaces the on-screen
            // overlay. It is then stretched to the whole output and drawn over both halves, before
            // the mask and stickers.
            if (isThreeLayout()) {
                setForwardImage(this.currentOverlayPath);
                Bitmap overlayBitmap = BitmapUtils.resizeBitmap(this.forwardBitmap, i, i2, false, 0);
                canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, paint);
                if (!(this.forwardBitmap == overlayBitmap || overlayBitmap == null || overlayBitmap.isRecycled())) {
                    overlayBitmap.recycle();
                }
            }
        } else if (this.layoutType == MirrorLayoutType.RIGHTLEFT || isThreeReversedLayout()) {
            // Mirror image of the branch above: the pane content goes in the right half at x =
            // half width, and its horizontal flip goes at x = 0.
            int i4 = (int) ((f2 / 2.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i4, i2);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, (float) i4, 0.0f, paint);
                Matrix matrix2 = new Matrix();
                matrix2.postScale(1.0f, -1.0f);
                matrix2.postRotate(180.0f);
                int width2 = partBitmap.getWidth();
                int height2 = partBitmap.getHeight();
                Bitmap mirrored;
                // retry with smaller sizes if the full-size copy fails
                try {
                    mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width2, height2, matrix2, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width2 / 2, height2 / 2, matrix2, true);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width2 / 4, height2 / 4, matrix2, true);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            try {
                                // The last fallback copies a fixed 100×100 region of the part.
                                mirrored = Bitmap.createBitmap(partBitmap, 0, 0, 100, 100, matrix2, true);
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                mirrored = null;
                            }
                        }
                    }
                }
                if (mirrored != null) {
                    canvas.drawBitmap(mirrored, 0.0f, 0.0f, paint);
                }
                partBitmap.recycle();
                if (mirrored != null) {
                    mirrored.recycle();
                }
            }
            if (isThreeReversedLayout()) {
                setForwardImage(this.currentOverlayPath);
                Bitmap overlayBitmap = BitmapUtils.resizeBitmap(this.forwardBitmap, i, i2, false, 0);
                canvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, paint);
                if (!(this.forwardBitmap == overlayBitmap || overlayBitmap == null || overlayBitmap.isRecycled())) {
                    overlayBitmap.recycle();
                }
            }
        } else if (this.layoutType == MirrorLayoutType.TOPBOTTOM) {
            // Top half: pane content. Bottom half: its vertical flip placed at y = part height.
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i, (int) ((((float) i2) / 2.0f) + 0.5f));
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix3 = new Matrix();
                matrix3.postScale(1.0f, -1.0f);
                int width3 = partBitmap.getWidth();
                int height3 = partBitmap.getHeight();
                Bitmap mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width3, height3, matrix3, true);
                canvas.drawBitmap(mirrored, 0.0f, (float) height3, paint);
                partBitmap.recycle();
                mirrored.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.BOTTOMTOP) {
            // The pane content goes in the bottom half at y = round(height/2), and its vertical
            // flip fills the top.
            int i5 = (int) ((((float) i2) / 2.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i, i5);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, (float) i5, paint);
                Matrix matrix4 = new Matrix();
                matrix4.postScale(1.0f, -1.0f);
                Bitmap mirrored = Bitmap.createBitmap(partBitmap, 0, 0, partBitmap.getWidth(), partBitmap.getHeight(), matrix4, true);
                canvas.drawBitmap(mirrored, 0.0f, 0.0f, paint);
                partBitmap.recycle();
                mirrored.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.LEFTBOTTOM) {
            // Left half: pane content. Right half: the same content turned 180°.
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap((int) ((f2 / 2.0f) + 0.5f), i2);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix5 = new Matrix();
                matrix5.postRotate(180.0f);
                int width4 = partBitmap.getWidth();
                Bitmap rotated = Bitmap.createBitmap(partBitmap, 0, 0, width4, partBitmap.getHeight(), matrix5, true);
                canvas.drawBitmap(rotated, (float) width4, 0.0f, paint);
                partBitmap.recycle();
                rotated.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.TOPRIGHT) {
            // Top half: pane content. Bottom half: the same content turned 180°.
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i, (int) ((((float) i2) / 2.0f) + 0.5f));
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix6 = new Matrix();
                matrix6.postRotate(180.0f);
                int width5 = partBitmap.getWidth();
                int height4 = partBitmap.getHeight();
                Bitmap rotated = Bitmap.createBitmap(partBitmap, 0, 0, width5, height4, matrix6, true);
                canvas.drawBitmap(rotated, 0.0f, (float) height4, paint);
                partBitmap.recycle();
                rotated.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.FOURLEFTRIGHT || this.layoutType == MirrorLayoutType.FOURRIGHTLEFT || this.layoutType == MirrorLayoutType.FOURTOPBOTTOM || this.layoutType == MirrorLayoutType.FOURBOTTOMTOP) {
            // Same quadrant arrangement for all four of these types: top-left as is, top-right
            // flipped horizontally, bottom-left flipped vertically, bottom-right turned 180°. Each
            // temporary copy is recycled right after it is drawn.
            int i6 = (int) ((f2 / 2.0f) + 0.5f);
            int i7 = (int) ((((float) i2) / 2.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i6, i7);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix7 = new Matrix();
                matrix7.postScale(1.0f, -1.0f);
                matrix7.postRotate(180.0f);
                int width6 = partBitmap.getWidth();
                int height5 = partBitmap.getHeight();
                Bitmap mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width6, height5, matrix7, true);
                float f6 = (float) width6;
                canvas.drawBitmap(mirrored, f6, 0.0f, paint);
                mirrored.recycle();
                Matrix matrix8 = new Matrix();
                matrix8.postScale(1.0f, -1.0f);
                Bitmap flipped = Bitmap.createBitmap(partBitmap, 0, 0, width6, height5, matrix8, true);
                float f7 = (float) height5;
                canvas.drawBitmap(flipped, 0.0f, f7, paint);
                flipped.recycle();
                Matrix matrix9 = new Matrix();
                matrix9.postRotate(180.0f);
                Bitmap rotated = Bitmap.createBitmap(partBitmap, 0, 0, width6, height5, matrix9, true);
                canvas.drawBitmap(rotated, f6, f7, paint);
                rotated.recycle();
                partBitmap.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.FOURTOPTOP || this.layoutType == MirrorLayoutType.FOURBOTTOMBOTTOM) {
            // The horizontal mirror is drawn twice, top-right and bottom-left, and the pane
            // content is repeated unchanged in the bottom-right quadrant.
            int i8 = (int) ((f2 / 2.0f) + 0.5f);
            int i9 = (int) ((((float) i2) / 2.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i8, i9);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix10 = new Matrix();
                matrix10.postScale(1.0f, -1.0f);
                matrix10.postRotate(180.0f);
                int width7 = partBitmap.getWidth();
                int height6 = partBitmap.getHeight();
                Bitmap mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width7, height6, matrix10, true);
                float f7 = (float) width7;
                canvas.drawBitmap(mirrored, f7, 0.0f, paint);
                float f8 = (float) height6;
                canvas.drawBitmap(mirrored, 0.0f, f8, paint);
                mirrored.recycle();
                canvas.drawBitmap(partBitmap, f7, f8, paint);
                partBitmap.recycle();
            }
        } else if (this.layoutType == MirrorLayoutType.SIXLEFTRIGHT || this.layoutType == MirrorLayoutType.SIXRIGHTLEFT) {
            // Rows are a third of the height. For a 1350 px tall output each row is round(450) =
            // 450 px, placed at y = 0, 450 and 900. The left column repeats the content, and the
            // right column repeats its mirror made with scale(-1, 1).
            int i10 = (int) ((f2 / 2.0f) + 0.5f);
            int i11 = (int) ((((float) i2) / 3.0f) + 0.5f);
            Bitmap partBitmap = this.mainTouchView.getDisplayBitmap(i10, i11);
            if (partBitmap != null) {
                canvas.drawBitmap(partBitmap, 0.0f, 0.0f, paint);
                Matrix matrix11 = new Matrix();
                matrix11.postScale(-1.0f, 1.0f);
                int width8 = partBitmap.getWidth();
                Bitmap mirrored = Bitmap.createBitmap(partBitmap, 0, 0, width8, partBitmap.getHeight(), matrix11, true);
                float f9 = (float) width8;
                canvas.drawBitmap(mirrored, f9, 0.0f, paint);
                float f10 = (float) i11;
                canvas.drawBitmap(partBitmap, 0.0f, f10, paint);
                canvas.drawBitmap(mirrored, f9, f10, paint);
                float f11 = (float) (i11 * 2);
                canvas.drawBitmap(partBitmap, 0.0f, f11, paint);
                canvas.drawBitmap(mirrored, f9, f11, paint);
                mirrored.recycle();
                partBitmap.recycle();
            }
        }
        // The mask is stretched over the whole output at shapeAlpha.
        if (this.maskRes != null) {
            paint.setAlpha(shapeAlpha);
            if (this.shapeBitmap == null || this.shapeBitmap.isRecycled()) {
                // When no on-screen mask exists, one is built at the output width. It is drawn
                // inside the callback, so it appears in the returned bitmap only if the mask
                // source delivers its result before loadMaskBitmap returns.
                loadMaskBitmap(i, new BitmapResultCallback() {
                    @Override
                    public void onBitmapResult(Bitmap bitmap) {
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, (Rect) null, new Rect(0, 0, i, i2), paint);
                        } else {
                            return;
                        }
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }
                });
            } else {
                canvas.drawBitmap(this.shapeBitmap, (Rect) null, new Rect(0, 0, i, i2), paint);
            }
        }
        // Stickers are drawn last, above overlay and mask. The sticker canvas's result is scaled
        // into an i×i square at the top-left.
        Bitmap resultBitmap = this.stickerCanvasView.getResultBitmap();
        canvas.drawBitmap(resultBitmap, new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), new Rect(0, 0, i, i), (Paint) null);
        return createBitmap;
    }

    /**
     * Forces the view's layout bounds to (0, 0, width, height) before drawing, which changes its
     * position until the next layout pass.
     */
    public static Bitmap captureView(View view, int width, int height) {
        // Only the logged values are read from the layout params. The capture size comes from the
        // arguments.
        int i3 = view.getLayoutParams().width;
        int i4 = view.getLayoutParams().height;
        StringBuilder sb = new StringBuilder();
        sb.append("LayoutParams width = ");
        sb.append(i3);
        sb.append(" height = ");
        sb.append(i4);
        Log.v("lb", sb.toString());
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return createBitmap;
    }

    /**
     * i is the total width and i2 the total height. Each branch gives the real pane and the copy
     * panes FrameLayout params. Gravity 3 is Gravity.LEFT, so the left and top margins place each
     * pane. After new params the real pane's display is reset and refitted to the new size.
     */
    private void layoutMirrorViews(int i, int i2) {
        this.secondMirrorView.setVisibility(View.INVISIBLE);
        this.thirdMirrorView.setVisibility(View.INVISIBLE);
        if (this.layoutType == MirrorLayoutType.LEFTRIGHT || isThreeLayout()) {
            // Halves are rounded up, so an odd width makes the panes overlap by a pixel: 1081
            // gives 541 + 541. Here the real pane is the left half and the copy is the right half.
            int halfWidth = (int) ((i / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams2.setMargins(halfWidth, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.RIGHTLEFT || isThreeReversedLayout()) {
            // Same halves as LEFTRIGHT with the sides swapped: the real pane starts at x = half
            // width and the copy at 0.
            int halfWidth = (int) ((i / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams.setMargins(halfWidth, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams2.setMargins(0, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.TOPBOTTOM) {
            // Horizontal split: the real pane on top, the copy below at y = half height.
            int halfHeight = (int) ((i2 / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams2.setMargins(0, halfHeight, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.BOTTOMTOP) {
            // The real pane sits in the bottom half and the copy in the top half.
            int halfHeight = (int) ((i2 / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams.setMargins(0, halfHeight, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams2.setMargins(0, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.LEFTBOTTOM) {
            // Same geometry as LEFTRIGHT. Only the copy's matrix differs (a half turn instead of a
            // flip).
            int halfWidth = (int) ((i / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(halfWidth, i2);
            layoutParams2.setMargins(halfWidth, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.TOPRIGHT) {
            // Same geometry as TOPBOTTOM, with a half-turn copy below.
            int halfHeight = (int) ((i2 / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(i, halfHeight);
            layoutParams2.setMargins(0, halfHeight, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
        } else if (this.layoutType == MirrorLayoutType.FOURLEFTRIGHT || this.layoutType == MirrorLayoutType.FOURRIGHTLEFT || this.layoutType == MirrorLayoutType.FOURTOPBOTTOM || this.layoutType == MirrorLayoutType.FOURBOTTOMTOP || this.layoutType == MirrorLayoutType.FOURTOPTOP || this.layoutType == MirrorLayoutType.FOURBOTTOMBOTTOM) {
            this.secondMirrorView.setVisibility(View.VISIBLE);
            this.thirdMirrorView.setVisibility(View.VISIBLE);
            int halfWidth = (int) ((i / 2.0f) + 0.5f);
            int halfHeight = (int) ((i2 / 2.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfWidth, halfHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(halfWidth, halfHeight);
            layoutParams2.setMargins(halfWidth, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(halfWidth, halfHeight);
            layoutParams3.setMargins(0, halfHeight, 0, 0);
            layoutParams3.gravity = 3;
            this.secondMirrorView.setLayoutParams(layoutParams3);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(halfWidth, halfHeight);
            layoutParams4.setMargins(halfWidth, halfHeight, 0, 0);
            layoutParams4.gravity = 3;
            this.thirdMirrorView.setLayoutParams(layoutParams4);
        } else if (this.layoutType == MirrorLayoutType.SIXLEFTRIGHT || this.layoutType == MirrorLayoutType.SIXRIGHTLEFT) {
            this.secondMirrorView.setVisibility(View.VISIBLE);
            this.thirdMirrorView.setVisibility(View.VISIBLE);
            this.fourthMirrorView.setVisibility(View.VISIBLE);
            this.fifthMirrorView.setVisibility(View.VISIBLE);
            int halfWidth = (int) ((i / 2.0f) + 0.5f);
            int thirdHeight = (int) ((i2 / 3.0f) + 0.5f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.gravity = 3;
            this.mainTouchView.setLayoutParams(layoutParams);
            this.mainTouchView.resetDisplay();
            this.mainTouchView.setFitToScreen(true);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            layoutParams2.setMargins(halfWidth, 0, 0, 0);
            layoutParams2.gravity = 3;
            this.tryUseView.setLayoutParams(layoutParams2);
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            layoutParams3.setMargins(0, thirdHeight, 0, 0);
            layoutParams3.gravity = 3;
            this.secondMirrorView.setLayoutParams(layoutParams3);
            FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            layoutParams4.setMargins(halfWidth, thirdHeight, 0, 0);
            layoutParams4.gravity = 3;
            this.thirdMirrorView.setLayoutParams(layoutParams4);
            FrameLayout.LayoutParams layoutParams5 = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            int twoThirdsHeight = thirdHeight * 2;
            layoutParams5.setMargins(0, twoThirdsHeight, 0, 0);
            layoutParams5.gravity = 3;
            this.fourthMirrorView.setLayoutParams(layoutParams5);
            FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(halfWidth, thirdHeight);
            layoutParams6.setMargins(halfWidth, twoThirdsHeight, 0, 0);
            layoutParams6.gravity = 3;
            this.fifthMirrorView.setLayoutParams(layoutParams6);
        }
    }

    /**
     * The result has the first bitmap's size. The second bitmap is drawn first at alpha 240 of
     * 255, then the first is XOR-ed over it, which keeps pixels covered by only one of the two and
     * clears pixels covered by both.
     */
    public Bitmap applyShapeMask(Bitmap bitmap, Bitmap bitmap2) {
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColor(Color.argb(240, 255, 255, 255));
        paint.setDither(false);
        Canvas canvas = new Canvas(createBitmap);
        paint.setAntiAlias(true);
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return createBitmap;
    }

    /**
     * Passes the deltas straight to the real pane, with no mirroring.
     */
    public void moveMirror(float dx, float dy) {
        this.mainTouchView.moveBy(dx, dy);
    }

    public void zoomMirror(float factor) {
        this.mainTouchView.zoomBy(factor);
    }

    /**
     * Needs two pointers. Fingers at (0,0) and (30,40) give 50.
     */
    private float getTouchDistance(MotionEvent motionEvent) {
        float x = motionEvent.getX(0) - motionEvent.getX(1);
        float y = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    /**
     * Writes the midpoint into the given point instead of allocating a new one.
     */
    private void getTouchMidpoint(PointF pointF, MotionEvent motionEvent) {
        float x = motionEvent.getX(0) + motionEvent.getX(1);
        float y = motionEvent.getY(0) + motionEvent.getY(1);
        pointF.set(x / 2.0f, y / 2.0f);
    }

    private float getTouchAngle(MotionEvent motionEvent) {
        return (float) Math.toDegrees(Math.atan2((double) (motionEvent.getY(0) - motionEvent.getY(1)), (double) (motionEvent.getX(0) - motionEvent.getX(1))));
    }

    /**
     * A null item is ignored and the previous mask stays. The item must be a BackgroundItem or the
     * cast throws. The old on-screen mask is cleared and recycled, and the new one is built at
     * maskSize and shown when the loader calls back. A failed load delivers null, which leaves the
     * mask view empty.
     */
    public void setMaskRes(PickerItem pickerItem, String str) {
        if (pickerItem != null) {
            this.maskRes = (BackgroundItem) pickerItem;
            this.shapeMaskView.setImageBitmap(null);
            if (!(this.shapeBitmap == null || this.shapeBitmap.isRecycled())) {
                this.shapeBitmap.recycle();
                this.shapeBitmap = null;
            }
            loadMaskBitmap(this.maskSize, new BitmapResultCallback() {
                @Override
                public void onBitmapResult(Bitmap bitmap) {
                    MirrorView.this.shapeBitmap = bitmap;
                    MirrorView.this.shapeMaskView.setImageBitmap(MirrorView.this.shapeBitmap);
                }
            });
        }
    }

    /**
     * "ColorRes" selects a plain fill with the item's colour, "ImageRes" selects an image fill,
     * and any other string keeps the previous mode. sourceBitmap is released. The on-screen mask
     * is rebuilt only if a mask shape has been chosen.
     */
    public void setImageRes(PickerItem pickerItem, String fillType) {
        if (pickerItem != null) {
            this.imageRes = pickerItem;
            if ("ColorRes".equals(fillType)) {
                this.fillMode = 1;
                this.fillColor = ((ColorHolder) this.imageRes).getColor2();
            } else if ("ImageRes".equals(fillType)) {
                this.fillMode = 2;
            }
            if (!(this.sourceBitmap == null || this.sourceBitmap.isRecycled())) {
                this.sourceBitmap.recycle();
                this.sourceBitmap = null;
            }
            if (this.maskRes != null) {
                this.shapeMaskView.setImageBitmap(null);
                if (!(this.shapeBitmap == null || this.shapeBitmap.isRecycled())) {
                    this.shapeBitmap.recycle();
                    this.shapeBitmap = null;
                }
                loadMaskBitmap(this.maskSize, new BitmapResultCallback() {
                    @Override
                    public void onBitmapResult(Bitmap bitmap) {
                        MirrorView.this.shapeBitmap = bitmap;
                        MirrorView.this.shapeMaskView.setImageBitmap(MirrorView.this.shapeBitmap);
                    }
                });
            }
        }
    }

    /**
     * Tiling keeps the image at its own scale. The scaling branch would stretch it to the square
     * and ignore its aspect ratio.
     */
    public Bitmap tileOrScale(Bitmap bitmap, int size) {
        return this.useTiling ? tileBitmap(bitmap, size) : Bitmap.createScaledBitmap(bitmap, size, size, false);
    }

    /**
     * Covers a size×size square with copies of bitmap from the top-left, clipping the last row and
     * column. The tile counts use ceiling division: a 300px-wide tile in 960 needs (300+959)/300 =
     * 4 columns. A zero-sized bitmap makes the division throw.
     */
    private Bitmap tileBitmap(Bitmap bitmap, int size) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i2 = ((width + size) - 1) / width;
        int i3 = ((height + size) - 1) / height;
        Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        // Each column draws its top row and then the rows below it. Copies that run past the edge
        // are clipped by the canvas.
        for (int i4 = 0; i4 < i2; i4++) {
            float f = (float) (i4 * width);
            canvas.drawBitmap(bitmap, f, 0.0f, null);
            for (int i5 = 1; i5 < i3; i5++) {
                canvas.drawBitmap(bitmap, f, (float) (height * i5), null);
            }
        }
        return createBitmap;
    }

    /**
     * ImageView.setAlpha(int) takes 0 to 255. Because the field is static, the next export of any
     * instance uses the new value.
     */
    public void setShapeAlpha(int alpha) {
        shapeAlpha = alpha;
        this.shapeMaskView.setAlpha(shapeAlpha);
    }

    /**
     * maskRes must be set before calling. The mask is a size×size square. The fill is painted
     * first, then the mask image scaled to the square is combined with it: OPAQUE mode XORs the
     * shape out of the fill, leaving a hole, and any other mode uses DST_IN to keep the fill only
     * inside the shape. A null image yields an empty transparent square, and a failed load yields
     * null.
     */
    public void loadMaskBitmap(final int size, final BitmapResultCallback callback) {
        this.maskRes.getImageBitmap(getContext(), new ImageBackground.BitmapLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                Bitmap createBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                if (bitmap == null && callback != null) {
                    callback.onBitmapResult(createBitmap);
                    return;
                }
                Paint paint = new Paint();
                paint.setDither(false);
                paint.setAntiAlias(true);
                Canvas canvas = new Canvas(createBitmap);
                // The colour is painted before the mode check, so an image fill with transparent
                // areas shows fillColor behind it.
                canvas.drawColor(MirrorView.this.fillColor);
                if (MirrorView.this.fillMode == 1) {
                    canvas.drawColor(MirrorView.this.fillColor);
                } else if (MirrorView.this.fillMode == 2) {
                    if (MirrorView.this.imageRes != null) {
                        Bitmap localImageBitmap = ((ImageBackground) MirrorView.this.imageRes).getLocalImageBitmap();
                        // The image is tiled, the image returned by getLocalImageBitmap is then
                        // recycled here, and the tiled copy is recycled once it has been drawn.
                        Bitmap filled = MirrorView.this.tileOrScale(localImageBitmap, size);
                        localImageBitmap.recycle();
                        canvas.drawBitmap(filled, 0.0f, 0.0f, paint);
                        filled.recycle();
                    }
                } else {
                    // crop the centered square of the source image
                    int width = MirrorView.this.sourceBitmap.getWidth();
                    int height = MirrorView.this.sourceBitmap.getHeight();
                    int left;
                    int top;
                    // width and height become the right and bottom of the crop. A 1200×800 source
                    // gives left 200 and the rect (200,0,1000,800), an 800 px square from the
                    // middle. The crop is drawn into maskSize, not size.
                    if (width >= height) {
                        left = (width - height) / 2;
                        width = left + height;
                        top = 0;
                    } else {
                        top = (height - width) / 2;
                        height = top + width;
                        left = 0;
                    }
                    canvas.drawBitmap(MirrorView.this.sourceBitmap, new Rect(left, top, width, height), new Rect(0, 0, MirrorView.this.maskSize, MirrorView.this.maskSize), paint);
                }
                if (!(MirrorView.this.maskRes == null || bitmap == null)) {
                    // Scaled without filtering. The source mask is recycled only when scaling made
                    // a new bitmap.
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
                    if (createScaledBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    if (MirrorView.this.maskRes.getMode() == BackgroundItem.Mode.OPAQUE) {
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                    } else {
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                    }
                    canvas.drawBitmap(createScaledBitmap, 0.0f, 0.0f, paint);
                    createScaledBitmap.recycle();
                }
                if (callback != null) {
                    callback.onBitmapResult(createBitmap);
                }
            }

            @Override
            public void onLoadFailed() {
                if (callback != null) {
                    callback.onBitmapResult(null);
                }
            }
        });
    }

    public SizeChangedListener getSizeChanged() {
        return this.sizeChangedListener;
    }

    public void setSizeChanged(SizeChangedListener sizeChangedListener2) {
        this.sizeChangedListener = sizeChangedListener2;
    }

    /**
     * Forwards every size change to the registered listener, if one is set.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (this.sizeChangedListener != null) {
            this.sizeChangedListener.onSizeChange(w, h, oldw, oldh);
        }
    }

    public MyStickerCanvasView_Framer getStickerCanvasView() {
        return this.stickerCanvasView;
    }

    public void setStickerCanvasView(MyStickerCanvasView_Framer myStickerCanvasView_Framer) {
        this.stickerCanvasView = myStickerCanvasView_Framer;
    }

    /**
     * Locks or unlocks the sticker transform panel and clears its mirrored flag, then redraws the
     * canvas.
     */
    private void setPanelLock(boolean locked) {
        StickerView imageTransformPanel2 = this.stickerCanvasView.getImageTransformPanel();
        imageTransformPanel2.setLocked(locked);
        imageTransformPanel2.setMirrored(false);
        this.stickerCanvasView.invalidate();
    }

    /**
     * Inverted: passing true unlocks the sticker panel and false locks it.
     */
    public void setTouchLock(boolean z) {
        setPanelLock(!z);
    }

    /**
     * Returns the last overlay sticker selected. Toggleable stickers are tracked separately in
     * selectedSticker.
     */
    public OverlayBitmapSticker getselectsticker() {
        return this.lastSelectedSticker;
    }

    public void resetTransformPanel() {
        this.imageTransformPanel = this.stickerCanvasView.getImageTransformPanel();
        this.imageTransformPanel.setShowEditButton(false);
        this.imageTransformPanel.setMirrored(false);
    }

    /**
     * Removing and adding the same transform moves it to the end of the renderer's list, which
     * puts it on top of the other stickers.
     */
    @Override
    public void onStickerBringToFront(LayerTransform layerTransform) {
        if (layerTransform != null) {
            this.stickerCanvasView.getStickersRenderer().removeItem(layerTransform);
            this.stickerCanvasView.getStickersRenderer().addItem(layerTransform);
        }
    }

    @Override
    public void onStickerTouchDown(ImageLayer imageLayer) {
    }

    @Override
    public void onStickerTouchUp(ImageLayer imageLayer) {
    }

    /**
     * Toggleable stickers show the edit button and overlay stickers hide it. Each kind is
     * remembered in its own field, so selecting one kind does not clear the other.
     */
    @Override
    public void onStickerSelected(ImageLayer imageLayer) {
        this.imageTransformPanel = this.stickerCanvasView.getImageTransformPanel();
        this.imageTransformPanel.setMirrored(false);
        if (imageLayer instanceof ToggleableItem) {
            this.imageTransformPanel.setShowEditButton(true);
            this.selectedSticker = (ToggleableItem) imageLayer;
        } else if (imageLayer instanceof OverlayBitmapSticker) {
            this.imageTransformPanel.setShowEditButton(false);
            this.lastSelectedSticker = (OverlayBitmapSticker) imageLayer;
        }
    }

    @Override
    public void onStickerMoved(ImageLayer imageLayer) {
    }

    @Override
    public void onStickerFlip(ImageLayer imageLayer) {
    }

    /**
     * Clicking a toggleable sticker toggles it. Every toggleable sticker is disabled first. If the
     * clicked one was already enabled, selection is cancelled and the canvas stops claiming
     * touches. Otherwise only it is enabled again. setTouchResult is posted, so it runs after this
     * click handling returns.
     */
    @Override
    public void onStickerClick(ImageLayer imageLayer) {
        if (imageLayer instanceof ToggleableItem) {
            this.selectedSticker = (ToggleableItem) imageLayer;
            boolean isEnabled2 = this.selectedSticker.isEnabled2();
            for (LayerTransform layer : this.stickerCanvasView.getStickers()) {
                ImageLayer layer2 = layer.getLayer();
                if (layer2 instanceof ToggleableItem) {
                    ((ToggleableItem) layer2).setEnabled2(false);
                }
            }
            if (isEnabled2) {
                this.stickerCanvasView.cancelSelection();
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MirrorView.this.stickerCanvasView.setTouchResult(false);
                    }
                });
                return;
            }
            this.selectedSticker.setEnabled2(true);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MirrorView.this.stickerCanvasView.setTouchResult(true);
                }
            });
        } else if (imageLayer instanceof OverlayBitmapSticker) {
            this.activeSticker = (OverlayBitmapSticker) imageLayer;
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MirrorView.this.stickerCanvasView.setTouchResult(true);
                }
            });
        }
    }

    /**
     * A null layer means the canvas itself is removing a sticker, so the canvas is asked which
     * one. An overlay sticker releases its resources before the canvas drops it. All toggleable
     * stickers end up disabled.
     */
    @Override
    public void onStickerDelete(ImageLayer imageLayer) {
        if (imageLayer == null) {
            imageLayer = this.stickerCanvasView.getCurRemoveSticker();
        }
        if (imageLayer instanceof ToggleableItem) {
            this.selectedSticker = (ToggleableItem) imageLayer;
            this.selectedSticker.getBitmap();
            this.selectedSticker = null;
        } else if (imageLayer instanceof OverlayBitmapSticker) {
            ((OverlayBitmapSticker) imageLayer).release();
            this.activeSticker = null;
        }
        this.stickerCanvasView.removeCurSticker();
        this.stickerCanvasView.setTouchResult(false);
        deselectAllStickers();
    }

    /**
     * The touch claim is released 200 ms later rather than at once, while both selection fields
     * are cleared right away.
     */
    @Override
    public void onStickerDeselect() {
        this.stickerCanvasView.cancelSelection();
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MirrorView.this.stickerCanvasView.setTouchResult(false);
            }
        }, 200);
        this.selectedSticker = null;
        this.lastSelectedSticker = null;
        deselectAllStickers();
    }

    /**
     * Forwarded only for overlay stickers, and only when a sticker option panel has been set.
     */
    @Override
    public void onStickerEdit(ImageLayer imageLayer) {
        if ((imageLayer instanceof OverlayBitmapSticker) && this.stickerOptionPanel != null) {
            this.activeSticker = (OverlayBitmapSticker) imageLayer;
            this.stickerOptionPanel.onTextEdit(this.activeSticker.getOverlay());
        }
    }

    /**
     * After its overlay is redrawn, the sticker's new width and height are passed to the canvas so
     * the selection frame follows the new size. Exceptions are printed and swallowed.
     */
    public void refreshActiveSticker() {
        try {
            if (this.activeSticker != null) {
                this.activeSticker.renderOverlay();
                this.stickerCanvasView.updateStickerSize(this.activeSticker.getWidth(), this.activeSticker.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyChanged() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                MirrorView.this.stickerCanvasView.setTouchResult(true);
            }
        });
    }

    /**
     * Copies the selected toggleable sticker's bitmap using the position, flag and index saved by
     * the last addSticker. That call shifts the saved position by 8 again, so a sticker added at
     * (100,100) is copied to (108,108), and the next copy goes to (116,116).
     */
    @Override
    public void onCopyClick() {
        if (this.selectedSticker != null) {
            addSticker(this.selectedSticker.getBitmap(), this.pendingX, this.pendingY, this.pendingFlag, this.pendingIndex);
        }
    }

    /**
     * Adds a bitmap as a new toggleable sticker centred on (f, f2). Every other toggleable sticker
     * is disabled first. The bitmap is shrunk if it is too big, padded, given a display scale, and
     * added as the only enabled sticker.
     */
    public void addSticker(Bitmap bitmap, float f, float f2, boolean z, int i) {
        this.pendingX = f + 8.0f;
        this.pendingY = f2 + 8.0f;
        this.pendingFlag = z;
        this.pendingIndex = i;
        try {
            deselectAllStickers();
            ToggleableItem toggleableItem = new ToggleableItem(getWidth());
            toggleableItem.setSelected(z);
            toggleableItem.setEnabled2(true);
            double d = 1.0d;
            double d2 = 1.0d;
            // Per axis, the padded size is compared with the sticker's base size, stepping the
            // factor down from 1 to 0.8 and then 0.6. With margin 5, a 1000 px wide bitmap on a
            // 900 px base gives 1010 > 900, so 0.8, and 808 fits. If the height fits at 1, the
            // combined factor is 0.8 × 1.0 = 0.8.
            if (((double) (bitmap.getWidth() + (this.margin * 2))) * 1.0d > ((double) toggleableItem.getBaseWidth())) {
                d = 0.8d;
                if (((double) (bitmap.getWidth() + (this.margin * 2))) * 0.8d > ((double) toggleableItem.getBaseWidth())) {
                    d = 0.6d;
                }
            }
            if (((double) (bitmap.getHeight() + (this.margin * 2))) * 1.0d > ((double) toggleableItem.getBaseHeight())) {
                d2 = 0.8d;
                if (((double) (bitmap.getHeight() + (this.margin * 2))) * 0.8d > ((double) toggleableItem.getBaseHeight())) {
                    d2 = 0.6d;
                }
            }
            // The two axis factors are multiplied, so 0.8 and 0.6 give 0.48. The bitmap is scaled
            // only when the product is below 1.
            Bitmap bitmap2 = Float.valueOf("" + (d * d2)).floatValue() < 1.0f ? BitmapUtils.scaleByFactor(bitmap, Float.valueOf("" + (d * d2)).floatValue()) : bitmap;
            // A transparent margin of 5 px is added on every side. The draw filter's flag value 3
            // turns on anti-aliasing and bitmap filtering.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap2.getWidth() + (this.margin * 2), bitmap2.getHeight() + (this.margin * 2), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            canvas.drawBitmap(bitmap2, (float) this.margin, (float) this.margin, null);
            toggleableItem.setBitmap(createBitmap);
            // Unless index is 1, the display scale fits the larger side to half the base size. A
            // 400×300 bitmap on a 1080 base gets 540/400 = 1.35. A padded bitmap narrower than 300
            // px always gets 1.4, whatever the index.
            float f5 = 1.0f;
            if (i != 1) {
                if (bitmap2.getWidth() > bitmap2.getHeight()) {
                    f5 = (toggleableItem.getBaseWidth() / 2.0f) / ((float) bitmap2.getWidth());
                } else {
                    f5 = (toggleableItem.getBaseHeight() / 2.0f) / ((float) bitmap2.getHeight());
                }
            }
            if (createBitmap.getWidth() < 300) {
                f5 = 1.4f;
            }
            Matrix matrix = new Matrix();
            Matrix matrix2 = new Matrix();
            Matrix matrix3 = new Matrix();
            matrix3.postScale(f5, f5);
            // The offset uses the unscaled size halved with integer division, so (f, f2) is the
            // sticker's centre before the display scale is applied.
            matrix2.postTranslate(f - ((float) (bitmap2.getWidth() / 2)), f2 - ((float) (bitmap2.getHeight() / 2)));
            this.selectedSticker = toggleableItem;
            this.stickerCanvasView.addSticker(toggleableItem, matrix, matrix2, matrix3);
            if (this.stickerCanvasView.getVisibility() != View.VISIBLE) {
                this.stickerCanvasView.setVisibility(View.VISIBLE);
            }
            this.stickerCanvasView.refreshStickers();
            // Posted so that focus, selection and the touch claim are applied after the canvas has
            // processed the new sticker.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    MirrorView.this.stickerCanvasView.invalidate();
                    MirrorView.this.stickerCanvasView.findFocus();
                    MirrorView.this.stickerCanvasView.setSelected(true);
                    MirrorView.this.stickerCanvasView.setTouchResult(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            // Errors that are not Exceptions still configure the panel. The lines after the try do
            // the same on every path, including after this block runs.
            this.imageTransformPanel = this.stickerCanvasView.getImageTransformPanel();
            this.imageTransformPanel.setShowEditButton(true);
            this.imageTransformPanel.setMirrored(false);
        }
        this.imageTransformPanel = this.stickerCanvasView.getImageTransformPanel();
        this.imageTransformPanel.setShowEditButton(true);
        this.imageTransformPanel.setMirrored(false);
    }

    /**
     * Adds a brush result as a sticker. f3 and f4 are the size the bitmap was drawn for; -1 for f3
     * means no rescale. The factor fits that size into this view: drawn on 720×900 and shown on
     * 1080×1350 gives min(1.5, 1.5) = 1.5. Unlike addSticker, this does not change the flag or
     * index used by onCopyClick.
     */
    public void addBrushSticker(Bitmap bitmap, float f, float f2, float f3, float f4) {
        float f5 = f + 8.0f;
        try {
            this.pendingX = f5;
            this.pendingY = 8.0f + f2;
            deselectAllStickers();
            ToggleableItem toggleableItem = new ToggleableItem(getWidth());
            toggleableItem.setSelected(false);
            toggleableItem.setEnabled2(true);
            float min = f3 != -1.0f ? Math.min(((float) getWidth()) / f3, ((float) getHeight()) / f4) : 1.0f;
            float scale;
            // Bitmaps over 1,000,000 pixels, or with both sides over 240 base units, are stored at
            // half the factor to save memory. A 1.5 factor becomes 0.75.
            if (bitmap.getWidth() * bitmap.getHeight() <= 1000000 && (!(bitmap.getWidth() > FotoCollageApplication.baseUnit * 240.0f) || !(bitmap.getHeight() > FotoCollageApplication.baseUnit * 240.0f))) {
                scale = min;
            } else {
                scale = min / 2.0f;
            }
            Bitmap bitmap2;
            // On the full-factor path the bitmap is copied at its own size, and the factor is
            // applied only to the position below. The half-factor path redraws it at the reduced
            // size with filtering.
            if (scale == min) {
                bitmap2 = bitmap.copy(bitmap.getConfig(), true);
            } else {
                bitmap2 = Bitmap.createBitmap((int) (((float) bitmap.getWidth()) * scale), (int) (((float) bitmap.getHeight()) * scale), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap2);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                canvas.drawBitmap(bitmap, matrix, null);
            }
            if (bitmap2 != null) {
                toggleableItem.setBitmap(bitmap2);
                toggleableItem.type = "brush";
                Matrix matrix2 = new Matrix();
                Matrix matrix3 = new Matrix();
                Matrix matrix4 = new Matrix();
                float width;
                float height;
                // A bitmap stored at half scale gets a display scale of 2 to make up for the
                // halving, and its position is offset by half its stored size.
                if (scale == min / 2.0f) {
                    matrix4.postScale(2.0f, 2.0f);
                    width = f + ((float) (bitmap2.getWidth() / 2));
                    height = f2 + ((float) (bitmap2.getHeight() / 2));
                } else {
                    width = f * min;
                    height = f2 * min;
                }
                matrix3.postTranslate(width, height);
                this.selectedSticker = toggleableItem;
                this.stickerCanvasView.addSticker(toggleableItem, matrix2, matrix3, matrix4);
                if (this.stickerCanvasView.getVisibility() != View.VISIBLE) {
                    this.stickerCanvasView.setVisibility(View.VISIBLE);
                }
                this.stickerCanvasView.refreshStickers();
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MirrorView.this.stickerCanvasView.invalidate();
                        MirrorView.this.stickerCanvasView.findFocus();
                        MirrorView.this.stickerCanvasView.setSelected(true);
                        MirrorView.this.stickerCanvasView.setTouchResult(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only toggleable stickers carry the enabled flag; overlay stickers are left as they are.
     */
    private void deselectAllStickers() {
        for (LayerTransform layer : this.stickerCanvasView.getStickers()) {
            ImageLayer layer2 = layer.getLayer();
            if (layer2 instanceof ToggleableItem) {
                ((ToggleableItem) layer2).setEnabled2(false);
            }
        }
    }

    /**
     * Stores the choice before applying it. setBackground acts only while this field is non-null,
     * so a direct setBackground call made before any choice only hides the tint view.
     */
    public void setBackGroundRes(PickerItem pickerItem) {
        this.backGroundRes = pickerItem;
        setBackground(this.backGroundRes);
    }

    public PickerItem getBackGroundRes() {
        return this.backGroundRes;
    }

    /**
     * The colour tint view is hidden first and shown again only for a blur background that carries
     * a colour. The first matching type wins, in the order colour, image, blur, cached bitmap.
     */
    public void setBackground(PickerItem pickerItem) {
        ImageView imageView = this.img_bg_filter;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (this.backGroundRes != null && (pickerItem instanceof ColorHolder)) {
            setBackgroundColor((ColorHolder) pickerItem);
        } else if (this.backGroundRes != null && (pickerItem instanceof ImageBackground)) {
            setImageBackground((ImageBackground) pickerItem, true);
        } else if (this.backGroundRes != null && (pickerItem instanceof BlurBackgroundRes)) {
            BlurBackgroundRes blurBackgroundRes = (BlurBackgroundRes) pickerItem;
            this.backgroundBitmap = blurBackgroundRes.getBlurredBitmap();
            Bitmap bitmap = this.backgroundBitmap;
            if (!(bitmap == null || bitmap.isRecycled())) {
                this.bgImageView.setBackgroundColor(0);
                this.bgImageView.setImageBitmap(this.backgroundBitmap);
            }
            if (blurBackgroundRes.getColorItem() != null) {
                // Masking the alpha byte with 0x55 turns an opaque colour into a translucent tint:
                // 0xFF123456 becomes 0x55123456, about a third opaque.
                int color2 = blurBackgroundRes.getColorItem().getColor2() & 0x55ffffff;
                this.img_bg_filter.setBackgroundColor(color2);
                this.img_bg_filter.setVisibility(View.VISIBLE);
            }
        } else if (this.backGroundRes != null && (pickerItem instanceof CachedBitmapRes)) {
            this.backgroundBitmap = ((CachedBitmapRes) pickerItem).loadBitmap();
            Bitmap bitmap2 = this.backgroundBitmap;
            if (!(bitmap2 == null || bitmap2.isRecycled())) {
                this.bgImageView.setBackgroundColor(0);
                this.bgImageView.setImageBitmap(this.backgroundBitmap);
            }
        }
    }

    /**
     * Builds a 200×200 bitmap filled with the chosen colour. If ARGB_8888 runs out of memory it
     * falls back to RGB_565, which has no alpha channel, so a translucent colour then shows as
     * opaque.
     */
    public void setBackgroundColor(ColorHolder colorHolder) {
        try {
            this.backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError unused) {
            this.backgroundBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
        }
        Bitmap bitmap = this.backgroundBitmap;
        if (bitmap != null) {
            this.backgroundColor = colorHolder.getColor2();
        }
        bitmap.eraseColor(this.backgroundColor);
        setBackgroundBitmap(this.backgroundBitmap, true);
    }

    /**
     * Covers the whole view with copies of the bitmap using ceiling division. The view must
     * already have a non-zero size, because Bitmap.createBitmap rejects a zero width or height.
     */
    private Bitmap tileToView(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int width2 = ((getWidth() + width) - 1) / width;
        int height2 = ((getHeight() + height) - 1) / height;
        Bitmap createBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        for (int i = 0; i < width2; i++) {
            float f = (float) (i * width);
            canvas.drawBitmap(bitmap, f, 0.0f, null);
            for (int i2 = 1; i2 < height2; i2++) {
                canvas.drawBitmap(bitmap, f, (float) (i2 * height), null);
            }
        }
        return createBitmap;
    }

    /**
     * The TITLE fit type is tiled across the view. Any other type shows the image as returned. The
     * boolean argument is not read.
     */
    public void setImageBackground(ImageBackground imageBackground, boolean z) {
        Bitmap localImageBitmap = imageBackground.getLocalImageBitmap();
        if (imageBackground.getFitType() == ImageBackground.ScaleType.TITLE) {
            if (localImageBitmap != null && !localImageBitmap.isRecycled()) {
                this.backgroundBitmap = tileToView(localImageBitmap);
                this.bgImageView.setImageBitmap(this.backgroundBitmap);
            }
        } else {
            this.backgroundBitmap = localImageBitmap;
            if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
                this.bgImageView.setBackgroundColor(0);
                this.bgImageView.setImageBitmap(this.backgroundBitmap);
            }
        }
    }

    /**
     * The view's background drawable and image resource are cleared before the bitmap is set, so
     * only the new bitmap shows.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean clearOld) {
        this.backgroundIndex = -1;
        if (this.backgroundBitmap != bitmap) {
            if (clearOld) {
                clearBackground();
            }
            this.backgroundBitmap = bitmap;
        }
        this.bgImageView.setBackground(null);
        this.bgImageView.setImageResource(0);
        this.bgImageView.setImageBitmap(this.backgroundBitmap);
    }

    /**
     * Only setBackgroundBitmap calls this, and it sets backgroundIndex to -1 just before, so the
     * field is always cleared here. The view gets a grey background colour until a new image is
     * set.
     */
    private void clearBackground() {
        BitmapUtils.releaseImageView(this.bgImageView);
        this.bgImageView.setImageBitmap(null);
        this.bgImageView.setImageResource(0);
        this.bgImageView.setBackgroundColor(getContext().getResources().getColor(R.color.grey));
        if (this.backgroundIndex == -1) {
            this.backgroundBitmap = null;
        }
    }
}
