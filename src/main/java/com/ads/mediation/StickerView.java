/*
 * Draws a selection frame with corner icons and edge handles around a LayerTransform, and turns
 * touches into changes of its matrices. onTouchEvent picks one path per gesture: brush strokes in
 * edit mode; one-finger scale and rotate after a hit on the zoom icon; one-axis stretch after a
 * hit on an edge handle; or pinch, rotate and pan through three gesture detectors. While fingers
 * move, each path writes fresh matrices into the sprite's translation, base and flip slots. On
 * ACTION_UP it folds them in with the apply methods. Hit tests read icon bounds that onDraw sets,
 * so they match the last frame drawn.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class StickerView extends TouchableView {

    /**
     * Shared by every StickerView. ACTION_UP compares the sprite's mapped centre against this
     * point, and a centerX of 0 turns that comparison off.
     */
    public static int centerX, centerY;
    private ItemListener callback;
    /**
     * Reference point for the current drag: the sprite's mapped centre in onScaleRotateTouch, and
     * the opposite handle's centre in onHandleTouch.
     */
    private PointF centerPoint;
    private Context context;
    private PanGestureDetector panDetector;
    private RotateDetector rotateDetector;
    private Drawable copyIcon;
    private ScaleGestureDetector scaleDetector;
    private Drawable zoomIcon, deleteIcon, editIcon, mirrorIcon;
    private Drawable rightHandle, topHandle, bottomHandle, leftHandle;
    /**
     * Distance from the down point to the opposite handle along the drag axis, set on ACTION_DOWN
     * in onHandleTouch. Each move divides the current distance by it.
     */
    float initialDistance;
    private LayerTransform sprite;
    private OnTransformListener transformListener;
    /**
     * slope and lineIntercept describe the diagonal drag line through the down point; set on
     * ACTION_DOWN and reused on every ACTION_MOVE.
     */
    private float slope = 0;
    private int borderColor = Color.rgb(74, 144, 226);
    /**
     * In edit mode this becomes false when a second pointer lands and stays false until the next
     * ACTION_DOWN, so the remaining finger does not continue the stroke.
     */
    private boolean allowPan = true, showEditButton = false;
    private boolean showCopyButton = false, inEditMode = false;
    private boolean editable;
    private boolean showDeleteButton = true;
    private boolean locked = false;
    private boolean hidden = false;
    private boolean horizontalDrag = false, verticalDrag = false;
    /**
     * Half the side of a corner icon before division by viewScale; edge handles use half of that.
     */
    public int handleSize = 0;
    private float lineIntercept = 0;
    /**
     * translateX/translateY accumulate the pan offset written to the translation slot.
     * touchDeltaX/touchDeltaY hold the down point's offset from the sprite centre for handle
     * drags.
     */
    private float translateX = 0, touchDeltaX, touchDeltaY, translateY = 0;
    private PointF downPoint = new PointF();
    /**
     * Rotation in degrees and scale factor are accumulated by the detector listeners and reset to
     * 0 and 1 on ACTION_UP.
     */
    private float rotation = 0;
    private float scale = 1;
    /**
     * Set on ACTION_DOWN by the hit tests and reset to Normal only by ACTION_UP in onHandleTouch
     * or onScaleRotateTouch. Normal and SpriteChange both fall through to the pinch and pan path.
     */
    private StickerView.TouchMode touchMode = StickerView.TouchMode.Normal;
    private float borderPadding = 5;
    private boolean mirrored = false;
    /**
     * Set when a finger lifts during a pinch; makes PanListener drop exactly one pan.
     */
    private boolean skipNextPan = false;
    /**
     * Divisor for icon sizes, border stroke width and corner padding.
     */
    private float viewScale = 1;
    public enum TouchMode {
        Normal, SpriteChange, SingleFingleTrans, lefttouch,righttouch,toptouch,bottomtouch

    }
    public void setTransformListener(OnTransformListener listener) {
        transformListener = listener;
    }

    public StickerView(Context context) {
        init(context);

    }

    public void setLocked(boolean isTouchEventLocked) {
        locked = isTouchEventLocked;
    }

    /**
     * setContext must run first because handleSize reads the context field.
     */
    public void init(Context ctx) {
        setContext(ctx);
        borderColor = ctx.getResources()
                .getColor(R.color.border_color);
        zoomIcon = ctx.getResources().getDrawable(R.drawable.pcp_sticker_zoom);
        deleteIcon = ctx.getResources().getDrawable(R.drawable.pcp_sticker_del);
        copyIcon = ctx.getResources().getDrawable(R.drawable.pcp_sticker_copy);
        editIcon = ctx.getResources().getDrawable(
                R.drawable.pcp_sticker_editor);
        scaleDetector = new ScaleGestureDetector(ctx, new ScaleChangeListener());
        rotateDetector = new RotateDetector(ctx, new RotationChangeListener());
        panDetector = new PanGestureDetector(ctx, new PanListener());
        handleSize = DisplayUtil2.dpToPx(context, 15);
    }
    public void setViewScale(float scale) {
        this.viewScale= scale;
    }
    public LayerTransform getSprite() {
        return sprite;
    }

    public void setSprite(LayerTransform sprite) {
        // Only a different sprite sets SpriteChange, which the touch path treats like Normal.
        // Passing the same sprite keeps any drag mode in progress.
        if(this.sprite != sprite) {
            this.sprite = sprite;
            touchMode = StickerView.TouchMode.SpriteChange;
        }
    }
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        // The mirror icon and the four edge handles load only here. onDraw and the hit tests read
        // them only while editable is true.
        if (editable) {
            mirrorIcon = context.getResources().getDrawable(
                    R.drawable.pcp_sticker_mirror);
            topHandle = context.getResources().getDrawable(
                    R.drawable.stickertouch);
            leftHandle = context.getResources().getDrawable(
                    R.drawable.stickertouch);
            bottomHandle = context.getResources().getDrawable(
                    R.drawable.stickertouch);
            rightHandle = context.getResources().getDrawable(
                    R.drawable.stickertouch);
        }
    }

    public void setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
    }

    // In mirror mode the copy button slot shows the mirror icon
    public void setMirrored(boolean mirrored) {
        // Leaving mirror mode also hides the copy slot and restores the copy icon, overriding an
        // earlier setShowCopyButton(true).
        this.mirrored = mirrored;
        if (mirrored) {
            showCopyButton = true;
            copyIcon = getContext().getResources()
                    .getDrawable(R.drawable.pcp_sticker_mirror);
            return;
        }
        showCopyButton = false;
        copyIcon = getContext().getResources().getDrawable(R.drawable.pcp_sticker_copy);
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public void onDraw(Canvas canvas) {
        // Nothing is drawn without a sprite, when not selected, when the layer is locked, or in
        // edit mode. The icon bounds then keep their last values, which the hit tests still read.
        if (sprite == null || !selected || sprite.getLayer().isLocked() || inEditMode) return;
        updateCornerPoints();
        drawBorder(canvas);

        // ww and wh are half the icon side: handleSize 45 with viewScale 1.5 gives 60 by 60 icons
        // centred on their corners.
        float ww = handleSize / viewScale, wh = handleSize / viewScale;

        // cornerPoints holds bottom-right, top-left, bottom-left and top-right in that order. So
        // zoom sits bottom-right, delete top-left, copy bottom-left, and the mirror and edit icons
        // top-right.
        zoomIcon.setBounds((int) (cornerPoints[0] - ww),
                (int) (cornerPoints[1] - wh), (int) (cornerPoints[0] + ww),
                (int) (cornerPoints[1] + wh));
        zoomIcon.draw(canvas);

        if (showDeleteButton) {
            deleteIcon.setBounds((int) (cornerPoints[2] - ww),
                    (int) (cornerPoints[3] - wh), (int) (cornerPoints[2] + ww),
                    (int) (cornerPoints[3] + wh));
            deleteIcon.draw(canvas);
        }
        if (editable) {
            mirrorIcon.setBounds((int) (cornerPoints[6] - ww),
                    (int) (cornerPoints[7] - wh), (int) (cornerPoints[6] + ww),
                    (int) (cornerPoints[7] + wh));
            mirrorIcon.draw(canvas);

            updateHandlePoints();
            // Edge handles are drawn at half the icon size; the halves are doubled back afterwards
            // so the copy and edit icons keep full size.
            ww /= 2;
            wh /= 2;

            leftHandle.setBounds((int) (handlePoints[0] - ww),
                    (int) (handlePoints[1] - wh), (int) (handlePoints[0] + ww),
                    (int) (handlePoints[1] + wh));
            leftHandle.draw(canvas);
            topHandle.setBounds((int) (handlePoints[2] - ww),
                    (int) (handlePoints[3] - wh), (int) (handlePoints[2] + ww),
                    (int) (handlePoints[3] + wh));
            topHandle.draw(canvas);
            rightHandle.setBounds((int) (handlePoints[4] - ww),
                    (int) (handlePoints[5] - wh), (int) (handlePoints[4] + ww),
                    (int) (handlePoints[5] + wh));
            rightHandle.draw(canvas);
            bottomHandle.setBounds((int) (handlePoints[6] - ww),
                    (int) (handlePoints[7] - wh), (int) (handlePoints[6] + ww),
                    (int) (handlePoints[7] + wh));
            bottomHandle.draw(canvas);

            ww *= 2;
            wh *= 2;
        }

        if (showCopyButton) {
            copyIcon.setBounds((int) (cornerPoints[4] - ww),
                    (int) (cornerPoints[5] - wh), (int) (cornerPoints[4] + ww),
                    (int) (cornerPoints[5] + wh));
            copyIcon.draw(canvas);
        }

        if (showEditButton) {
            editIcon.setBounds((int) (cornerPoints[6] - ww),
                    (int) (cornerPoints[7] - wh), (int) (cornerPoints[6] + ww),
                    (int) (cornerPoints[7] + wh));
            editIcon.draw(canvas);
        }
    }

    /**
     * Maps the padded rectangle's corners (top-left, top-right, bottom-right, bottom-left) through
     * computeMatrix and strokes the four edges, so the frame follows rotation and scale. The
     * stroke width is 2dp divided by viewScale. Nothing is drawn when the layer keeps its
     * original; sprites accepted by isFreeDrawSprite get a dashed stroke at alpha 200.
     */
    private void drawBorder(Canvas canvas) {
        Paint borderPaint = new Paint();
        borderPaint.setStrokeWidth(
                DisplayUtil2.dpToPx(getContext(), 2) / viewScale);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);

        if (isFreeDrawSprite()){
            borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 1));
            borderPaint.setAlpha(200);
        }


        float[] corners = {0 - borderPadding, 0 - borderPadding, sprite.width + borderPadding, 0 - borderPadding, sprite.width + borderPadding, sprite.height + borderPadding, 0 - borderPadding, sprite.height + borderPadding};
        sprite.computeMatrix().mapPoints(corners);
        if (!sprite.getLayer().isKeepOriginal()) {
            Path leftTopPath = new Path();
            borderPaint.setStyle(Paint.Style.STROKE);
            leftTopPath.moveTo(corners[0],
                    corners[1]
            );
            leftTopPath.lineTo(
                    corners[2],
                    corners[3]);
            canvas.drawPath(leftTopPath, borderPaint);
            leftTopPath.reset();
            leftTopPath.moveTo(corners[2],
                    corners[3]);
            leftTopPath.lineTo(
                    corners[4], corners[5]);
            canvas.drawPath(leftTopPath, borderPaint);
            leftTopPath.reset();
            leftTopPath.moveTo(corners[4],
                    corners[5]);
            leftTopPath.lineTo(
                    corners[6], corners[7]);
            canvas.drawPath(leftTopPath, borderPaint);
            leftTopPath.reset();
            leftTopPath.moveTo(corners[6],
                    corners[7]);
            leftTopPath.lineTo(
                    corners[0], corners[1]);
            canvas.drawPath(leftTopPath, borderPaint);
        }
    }

    public void setInEditMode(boolean b) {
        // startEdit and stopEdit both cast the layer to BrushLayer, so edit mode expects the
        // sprite's layer to be one.
        inEditMode = b;
        if (inEditMode) {
            startEdit();
        }
        else {
            stopEdit();
        }
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    /**
     * Mapped icon and handle centres, rebuilt by each onDraw; null until the first draw with a
     * sprite.
     */
    protected float[] cornerPoints;
    protected float[] handlePoints;




    public boolean onTouchEvent(MotionEvent event) {
        // Without a sprite the event is declined. Every other path returns true, so the view keeps
        // receiving the rest of the gesture.
        if (sprite == null) return false;

        // Edit mode consumes every event and changes no matrix. Only a BrushLayer receives them,
        // as strokes.
        if (inEditMode) {
            if (sprite.getLayer() instanceof BrushLayer) {
                BrushLayer layer = (BrushLayer)sprite.getLayer();

                // A second pointer ends the current stroke and blocks drawing until a new
                // ACTION_DOWN.
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                    allowPan = false;
                    if (layer != null) {
                        layer.setShowCursor(false);
                        layer.endStroke();
                    }
                }
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    allowPan = true;
                }

                if (event.getPointerCount() <= 1 && allowPan) {
                    // Raw getAction matches these four constants because they carry no pointer
                    // index bits.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        layer.startStroke(event.getX(), event.getY());
                        layer.setShowCursor(true);
                    }
                    else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        layer.continueStroke(event.getX(), event.getY());
                    }
                    else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        layer.setShowCursor(false);
                        layer.endStroke();
                    }
                }
            }
            return true;
        }

        // On first contact the zoom icon wins over the edge handles. Handles are tested only when
        // editable, in left, right, top, bottom order, and a miss leaves touchMode unchanged. The
        // pan offset restarts at zero.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            if(isZoomHit((int) event.getX(), (int) event.getY())) {
                touchMode = TouchMode.SingleFingleTrans;
            }
            else if(editable){
                if(isLeftHandleHit((int) event.getX(), (int) event.getY())){
                    touchMode=TouchMode.lefttouch;
                }
                else if(isRightHandleHit((int)event.getX(), (int)event.getY())){
                    touchMode=TouchMode.righttouch;
                }
                else if(isTopHandleHit((int)event.getX(), (int)event.getY())){
                    touchMode=TouchMode.toptouch;
                }
                else if(isBottomHandleHit((int)event.getX(), (int)event.getY())){
                    touchMode=TouchMode.bottomtouch;
                }
            }
            translateX = 0;
            translateY = 0;
        }

        // Zoom and handle modes take the whole gesture and skip the pinch and pan path until their
        // ACTION_UP resets touchMode.
        if (touchMode == TouchMode.SingleFingleTrans) {
            onScaleRotateTouch(event);
            return true;
        }
        else if (touchMode == TouchMode.lefttouch) {
            onHandleTouch(event);
            return true;
        }
        else if (touchMode == TouchMode.righttouch) {
            onHandleTouch(event);
            return true;
        }
        else if (touchMode == TouchMode.toptouch) {
            onHandleTouch(event);
            return true;
        }
        else if (touchMode == TouchMode.bottomtouch) {
            onHandleTouch(event);
            return true;
        }

        // With two or more pointers on a non-editable sticker, the detectors update scale and
        // rotation through the listeners below.
        if (event.getPointerCount() >= 2 && !editable) {
            scaleDetector.onTouchEvent(event);
            rotateDetector.onTouchEvent(event);

            // When a finger lifts, translateX/translateY are re-read from the translation slot's
            // offset and the pan detector is re-synced. skipNextPan then drops the next pan, so
            // the centroid shift from the lost pointer does not move the sticker.
            if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
                float[] pts = {0, 0};
                sprite.getTranslation().mapPoints(pts);
                translateX = pts[0];
                translateY = pts[1];
                panDetector.updateStateByEvent(event);
                skipNextPan = true;
            }
        }

        if (panDetector.onTouchEvent(event)) {
            Matrix translateNew = new Matrix();
            // On ACTION_DOWN the zeroed offset is mapped through the current translation, so the
            // pan starts from it. An existing translation of (30, 40) gives (30, 40), and the new
            // matrix equals the old one.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] pts = { translateX, translateY };
                sprite.getTranslation().mapPoints(pts);
                translateX = pts[0];
                translateY = pts[1];
            }
            translateNew.postTranslate(translateX, translateY);
            sprite.setTranslation(translateNew);
        }

        if (event.getPointerCount() >= 2 && !editable) {
            Matrix newMatrix = new Matrix();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                scale = sprite.getBase().mapRadius(scale);
            }
            // Each event rebuilds the base slot as a uniform scale and the flip slot as a rotation
            // from the accumulated values, replacing what the previous event wrote.
            newMatrix.postScale(scale, scale);
            sprite.setBase(newMatrix);

            Matrix rotateNew = new Matrix();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                float[] values = new float[9];
                sprite.getFlip().getValues(values);
                rotation += -(float) (Math.atan2(values[1], values[0]) * 57.29577951308232d);
            }
            rotateNew.postRotate(rotation);
            sprite.setFlip(rotateNew);
        }

        // ACTION_UP folds the three slots into the sprite, clears each one after reading it, and
        // resets the accumulators so the next gesture starts from identity.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            sprite.applyScale(sprite.getTranslation());
            sprite.setTranslation(new Matrix());
            sprite.applyRotation(sprite.getBase());
            sprite.setBase(new Matrix());
            sprite.applySkew(sprite.getFlip());
            sprite.setFlip(new Matrix());

            scale = 1;
            rotation = 0;
            translateX = 0;
            translateY = 0;

            // Only for sprites accepted by isFreeDrawSprite whose layer's locked field is set, the
            // layer transform's tilt and centre go to transformListener.
            if (isFreeDrawSprite() && canTransform()) {
                float[] v = new float[9];
                Matrix m = sprite.getLayer().transform;
                m.getValues(v);

                // atan2 of skew-x over scale-x times 57.29577951308232 gives the tilt in degrees,
                // despite the variable name. Values from -3 to 3 are kept and others become 0: 2.5
                // stays, 10 becomes 0.
                float radians = (float) (Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]) * 57.29577951308232d);
                if (-3 > radians || radians > 3) radians = 0;

                // The sprite's centre is mapped through the layer transform. It is kept only when
                // centerX is set and the point lies within handleSize of (centerX, centerY) on
                // both axes.
                float[] f = { sprite.width / 2.0f, sprite.height / 2.0f } ;
                sprite.getLayer().transform.mapPoints(f);
                if (centerX == 0) {
                    f[0] = 0;
                    f[1] = 0;
                }
                else {
                    RectF r = new RectF(centerX - handleSize, centerY - handleSize, centerX + handleSize, centerY + handleSize);
                    if (!r.contains(f[0], f[1])) {
                        f[0] = 0;
                        f[1] = 0;
                    }
                }

                if (transformListener != null) {
                    // A kept centre becomes the offset to the target: target (500, 400) with
                    // centre (490, 415) sends (10, -15). A dropped centre is sent as (0, 0).
                    if (f[0] != 0) {
                        f[0] = centerX - f[0];
                        f[1] = centerY - f[1];
                    }
                    transformListener.onTransform(radians, f[0], f[1]);
                }
            }
        }
        return true;
    }

    private boolean isFreeDrawSprite() {
        return sprite != null && sprite.getLayer().type.equals("fordiy");
    }

    private boolean canTransform() {
        return sprite != null && sprite.getLayer().locked;
    }

    public boolean isShowCopyButton() {
        return showCopyButton;
    }

    public void setShowCopyButton(boolean showCopyButton) {
        this.showCopyButton = showCopyButton;
    }

    public void setShowEditButton(boolean show) {
        showEditButton = show;
    }
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * These tests compare raw touch coordinates with bounds set by the last onDraw, so touches and
     * drawing must share one coordinate space. A button that is not shown returns false.
     */
    public boolean isCopyHit(int x, int y) {
        if (showCopyButton) {
            Rect copyBounds = copyIcon.getBounds();
            return copyBounds.contains(x, y);
        }
        return false;
    }

    public boolean isEditHit(int x, int y) {
        if (showEditButton) {
            Rect editBounds = editIcon.getBounds();
            return editBounds.contains(x, y);
        }
        return false;
    }

    public boolean isMirrorHit(int x, int y) {
        if (editable) {
            Rect mirrorBounds = mirrorIcon.getBounds();
            return mirrorBounds.contains(x, y);
        }
        return false;
    }

    public boolean isLeftHandleHit(int x, int y) {
        if (editable) {
            Rect mirrorLeftBounds = leftHandle.getBounds();
            return mirrorLeftBounds.contains(x, y);
        }
        return false;
    }

    public boolean isRightHandleHit(int x, int y) {
        if (editable) {
            Rect mirrorRightBounds = rightHandle.getBounds();
            return mirrorRightBounds.contains(x, y);
        }
        return false;
    }

    public boolean isTopHandleHit(int x, int y) {
        if (editable) {
            Rect mirrorTopBounds = topHandle.getBounds();
            return mirrorTopBounds.contains(x, y);
        }
        return false;
    }

    public boolean isBottomHandleHit(int x, int y) {
        if (editable) {
            Rect mirrorBottomBounds = bottomHandle.getBounds();
            return mirrorBottomBounds.contains(x, y);
        }
        return false;
    }

    /**
     * Zoom and delete have no visibility flag. Before the first onDraw their bounds are empty, and
     * Rect.contains returns false.
     */
    public boolean isZoomHit(int x, int y) {
        Rect zoomBounds = zoomIcon.getBounds();
        return zoomBounds.contains(x, y);
    }

    public boolean isDeleteHit(int x, int y) {
        Rect deleteBounds = deleteIcon.getBounds();
        return deleteBounds.contains(x, y);
    }

    /**
     * Stretches the sprite along one axis while an edge handle is dragged, measuring against the
     * opposite handle.
     */
    public void onHandleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getX(), event.getY());
            // The down point's offset from the sprite centre chooses the drag line. centerPoint
            // then switches to the opposite handle, and every later distance is measured from it.
            centerPoint = getSpriteCenter();
            touchDeltaX = downPoint.x - centerPoint.x;
            touchDeltaY = downPoint.y - centerPoint.y;
            centerPoint = getOppositeHandleCenter();
            // Within 9 units of the centre's x the drag counts as vertical, and within 9 of its y
            // as horizontal. Otherwise distances run along the line through the down point with
            // the slope of the centre-to-touch offset.
            if (-9 < touchDeltaX && touchDeltaX < 9) {
                verticalDrag = true;
                initialDistance = centerPoint.y - downPoint.y;
            }
            else if (-9 < touchDeltaY && touchDeltaY < 9) {
                horizontalDrag = true;
                initialDistance = centerPoint.x - downPoint.x;
            }
            else {
                slope = (touchDeltaY) / (touchDeltaX);
                lineIntercept = downPoint.y - (downPoint.x * slope);
                initialDistance = distance(centerPoint, downPoint);
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Matrix newMatrix = new Matrix();
            Matrix translateNew = new Matrix();
            float finalDistance;
            float deltaX = 0.0f, deltaY = 0.0f;
            if (horizontalDrag) {
                // Horizontal example: opposite handle at x 100 and down at x 300 give
                // initialDistance -200. Moving to 340 gives -240, scale 1.2 and deltaX -20, so the
                // translation slot gets (20, 0).
                finalDistance = centerPoint.x - event.getX();
                deltaX = (finalDistance - initialDistance) / 2;
            }
            else if (verticalDrag) {
                finalDistance = centerPoint.y - event.getY();
                deltaY = (finalDistance - initialDistance) / 2;
            }
            else {
                // project the touch onto the line through the drag start
                float a = -1.0f / slope;
                // a is the perpendicular slope and b the intercept of the perpendicular through
                // the touch, so (x, y) is where that perpendicular meets the drag line.
                float b = event.getY() - (event.getX() * a);
                float x = (b - lineIntercept) / (slope - a);
                float y = (slope * x) + lineIntercept;
                finalDistance = distance(centerPoint, new PointF(x, y));
                // deltaX is the x part of half the distance change along the line, that is |change
                // / 2| / sqrt(slope² + 1). It is negated when the projection lies right of the
                // down point, and deltaY follows the line's slope.
                deltaX = (float) Math.sqrt(Math.pow((finalDistance - initialDistance) / 2, 2) / (slope * slope + 1));
                if (x > downPoint.x) deltaX = -1 * deltaX;
                deltaY = slope * deltaX;
            }
            scale = finalDistance / initialDistance;
            // Left and right handles scale x only, top and bottom scale y only. The base and
            // translation slots are replaced on each move.
            if (touchMode == TouchMode.lefttouch || touchMode == TouchMode.righttouch) {
                newMatrix.postScale(scale, 1.0f);
            }
            else if (touchMode == TouchMode.toptouch || touchMode == TouchMode.bottomtouch) {
                newMatrix.postScale(1.0f, scale);
            }
            sprite.setBase(newMatrix);
            translateNew.setTranslate(-deltaX, -deltaY);
            sprite.setTranslation(translateNew);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Folds both slots into the sprite, then resets scale, touchMode and the axis flags.
            // Without this reset the next gesture would stay in handle mode.
            sprite.applyRotation(sprite.getBase());
            sprite.setBase(new Matrix());
            sprite.applyScale(sprite.getTranslation());
            sprite.setTranslation(new Matrix());
            scale = 1;
            touchMode = TouchMode.Normal;
            horizontalDrag = false;
            verticalDrag = false;
        }
    }

    /**
     * Drives scale and rotation from one finger dragged from the zoom icon. Both are relative to
     * the sprite centre and the down point, so each move replaces the last instead of adding to
     * it.
     */
    public void onScaleRotateTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getX(), event.getY());
            centerPoint = getSpriteCenter();
        }
        else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The callback hears about each move only when it implements StickerTransformListener.
            if(callback!=null&&callback instanceof StickerTransformListener){
                ((StickerTransformListener)callback).onTransforming();
            }


            Matrix newMatrix = new Matrix();
            float currentDistance = distance(centerPoint, new PointF(event.getX(), event.getY()));
            float initialDistance = distance(centerPoint, downPoint);
            // Ratio of current to initial distance from the centre: 150 against 100 gives 1.5.
            scale = currentDistance / initialDistance;

            if (sprite != null) {
                // The padded diagonal is compared squared with delCornerRange squared. Below it,
                // any scale of 1 or less is ignored, so the sticker cannot shrink further but can
                // still grow. With delCornerRange 180, a 150-unit diagonal blocks 0.9 and lets 1.1
                // through.
                int delCornerRange = DisplayUtil2.dpToPx(context, 60);
                float[] spritePoint = getSpriteCorners();
                float deltaX = (spritePoint[0] - spritePoint[2]);
                float deltaY = (spritePoint[1] - spritePoint[3]);
                float distance = (deltaX * deltaX) + (deltaY * deltaY);

                if (distance < (delCornerRange * delCornerRange) && scale <= 1)
                {
                    return;
                }
            }
            // Scale pivots at (0, 0) in the base slot. The flip slot gets the angle
            // PointVector.angle finds between the centre-to-down and centre-to-touch vectors,
            // converted to degrees.
            newMatrix.setScale(scale, scale, 0, 0);
            sprite.setBase(newMatrix);
            PointVector v = new PointVector(centerPoint.x, centerPoint.y);
            PointVector u = new PointVector(downPoint.x, downPoint.y);
            u.sub(v);
            PointVector w = new PointVector(event.getX(), event.getY());
            w.sub(v);
            float angle = (float) Math.toDegrees(w.angle(u));
            Matrix rotateNew = new Matrix();
            rotateNew.setRotate(angle);
            sprite.setFlip(rotateNew);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Folds base with applyRotation and flip with applySkew, clears both, and returns to
            // Normal.
            sprite.applyRotation(sprite.getBase());
            sprite.setBase(new Matrix());
            sprite.applySkew(sprite.getFlip());
            sprite.setFlip(new Matrix());
            scale = 1;
            touchMode = TouchMode.Normal;
        }
    }

    /**
     * These overwrite the accumulators that the pan, rotate and scale listeners add to; ACTION_UP
     * on the pinch and pan path resets them.
     */
    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    private void updateCornerPoints() {
        float[] f = new float[8];
        // Padding is divided by viewScale, as the icon sizes are. The points are mapped through
        // computeMatrix so the icons follow the sprite's transform.
        float pad = borderPadding / viewScale;
        f[0] = sprite.width + pad;
        f[1] = sprite.height + pad;
        f[2] = 0 - pad;
        f[3] = 0 - pad;
        f[4] = 0 - pad;
        f[5] = sprite.height + pad;
        f[6] = sprite.width + pad;
        f[7] = 0 - pad;

        Matrix m = sprite.computeMatrix();
        m.mapPoints(f);
        cornerPoints = f;
    }

    /**
     * Edge midpoints in left, top, right, bottom order, padded by borderPadding without viewScale
     * division; onDraw centres the handles on them.
     */
    private void updateHandlePoints() {
        float[] f = new float[8];
        f[0] = 0 - borderPadding;
        f[1] = sprite.height / 2.0f;
        f[2] = sprite.width / 2.0f;
        f[3] = 0 - borderPadding;
        f[4] = sprite.width + borderPadding;
        f[5] = sprite.height / 2.0f;
        f[6] = sprite.width / 2.0f;
        f[7] = sprite.height + borderPadding;

        Matrix m = sprite.computeMatrix();
        m.mapPoints(f);
        handlePoints = f;
    }

    /**
     * Used by the minimum-size guard in onScaleRotateTouch.
     */
    private float[] getSpriteCorners() {

        // padded bottom-right corner, then padded top-left corner
        float[] f = new float[4];
        f[0] = sprite.width + borderPadding;
        f[1] = sprite.height + borderPadding;
        f[2] = 0 - borderPadding;
        f[3] = 0 - borderPadding;


        Matrix m = sprite.computeMatrix();
        m.mapPoints(f);
        return f;
    }
    /**
     * Mapped centre of the sprite's local rectangle, or null without a sprite.
     */
    private PointF getSpriteCenter() {

        if (sprite == null) return null;
        RectF bounds = new RectF(0, 0, sprite.width, sprite.height);
        float[] dst = { bounds.centerX(), bounds.centerY() };
        sprite.computeMatrix().mapPoints(dst);
        return new PointF(dst[0], dst[1]);
    }

    /**
     * Width or height of the axis-aligned box around the mapped rectangle, so rotation enlarges
     * it; 0 without a sprite.
     */
    private float getSpriteSize(boolean width) {

        if (sprite == null) return 0;
        RectF bounds = new RectF(0, 0, sprite.width, sprite.height);
        sprite.computeMatrix().mapRect(bounds);

        if (width) return bounds.width();
        return bounds.height();
    }

    private PointF getHandleCenter() {
        PointF point;
        Rect bounds;
        if (touchMode == TouchMode.lefttouch) bounds = leftHandle.copyBounds();
        else if (touchMode == TouchMode.righttouch) bounds = rightHandle.copyBounds();
        else if (touchMode == TouchMode.toptouch) bounds = topHandle.copyBounds();
        else bounds = bottomHandle.copyBounds();
        point = new PointF(bounds.centerX(), bounds.centerY());
        return point;
    }
    /**
     * Anchor for handle drags: right for left, left for right, bottom for top, and top for bottom
     * or any other mode. Bounds come from the last onDraw.
     */
    private PointF getOppositeHandleCenter() {
        PointF point;
        Rect bounds;
        if (touchMode == TouchMode.lefttouch) bounds = rightHandle.copyBounds();
        else if (touchMode == TouchMode.righttouch) bounds = leftHandle.copyBounds();
        else if (touchMode == TouchMode.toptouch) bounds = bottomHandle.copyBounds();
        else bounds = topHandle.copyBounds();
        point = new PointF(bounds.centerX(), bounds.centerY());
        return point;
    }
    private RectF getSpriteRect() {

        if (sprite == null) return null;
        RectF bounds = new RectF(0, 0, sprite.width, sprite.height);
        sprite.computeMatrix().mapRect(bounds);
        return bounds;
    }
    private float distance(PointF point1, PointF point2) {
        return (float) Math.sqrt(
                (point2.x - point1.x) * (point2.x - point1.x) + (point2.y - point1.y) * (point2.y - point1.y)
        );
    }
    /**
     * Degrees of the direction from second to first, between -180 and 180.
     */
    private float angle(PointF first, PointF second) {
        return (float) Math.toDegrees(Math.atan2(first.y - second.y, first.x - second.x));
    }
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Returning true marks each move consumed, so PanGestureDetector advances previousEvent. Every
     * delta is then relative to the previous event, and their sum is the whole drag.
     */
    class PanListener extends PanGestureDetector.PanListenerAdapter {
        @Override
        public boolean onPan(PanGestureDetector detector, MotionEvent event) {
            // The skipped pan is still reported consumed, keeping the detector's reference event
            // in step.
            if (skipNextPan) {
                skipNextPan = false;
                return true;
            }

            PointF delta = detector.getDelta();
            translateX += delta.x;
            translateY += delta.y;

            return true;
        }
    }

    class RotationChangeListener extends RotateDetector.RotateListener {
        @Override
        public boolean onRotate(RotateDetector detector) {
            // Accumulates the negated detector delta; on the pinch path it becomes the flip slot's
            // rotation.
            rotation -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    class ScaleChangeListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Example: 1.8 times a factor of 1.25 is 2.25, clamped to 2.0. The range holds per
            // gesture because ACTION_UP resets scale to 1.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.5f, Math.min(scale, 2.0f));
            return true;
        }
    }

    /**
     * Entering edit mode refreshes the BrushLayer's inverse matrix and leaving it commits the
     * drawing; without a sprite both do nothing.
     */
    private void startEdit() {
        if (sprite != null) ((BrushLayer)sprite.getLayer()).updateInverseMatrix();
    }

    private void stopEdit() {
        if (sprite != null) ((BrushLayer)sprite.getLayer()).commitDrawing();
    }


    /**
     * In onScaleRotateTouch the callback is used only if it is a StickerTransformListener.
     */
    public void setCallback(ItemListener callback) {
        this.callback = callback;
    }


    /**
     * After ACTION_UP on qualifying sprites, receives the tilt in degrees (from -3 to 3, else 0)
     * and the offset from (centerX, centerY), or (0, 0).
     */
    public interface OnTransformListener {
        void onTransform(float angle, float x, float y);
    }
}
