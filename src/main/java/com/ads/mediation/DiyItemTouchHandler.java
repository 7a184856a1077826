/*
 * Turns touch events on a DiyItem into moves and into scaling along one axis, and defines inner
 * listeners for rotate, pan and pinch gestures. On ACTION_DOWN it maps the touch through the
 * item's matrix and picks a mode from the region that was touched. For modes 1 to 4 it also
 * records a base distance from the item's center, along a vertical line, a horizontal line or a
 * sloped line through the touch. On ACTION_MOVE, modeRight shifts the item's layout, and modes 1
 * to 4 divide a new distance by the base to get a scale factor. touchPoint and center are first
 * set on ACTION_DOWN.
 */
package com.ads.mediation;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import grid.photocollage.piceditor.pro.collagemaker.widget.diyview.DiyItem;

public class DiyItemTouchHandler {

    /**
     * After updateCenter runs, touchPoint holds the down point mapped through the item's matrix,
     * and center holds the center of the item's mapped bounds.
     */
    private PointF touchPoint;
    private PointF center;
    /**
     * Raw event coordinates of the last ACTION_DOWN, reset to 0 on up or cancel; modeRight moves
     * are measured from them.
     */
    float touchDownX, touchDownY;
    private DiyItem item;

    /**
     * Distance from center to the down point along the chosen axis or line; every scale factor in
     * ACTION_MOVE divides by it.
     */
    float baseDistance;
    /**
     * Together with intercept, it describes the line y = slope * x + intercept through the center
     * and the down point; it is used only when neither axis lock is set.
     */
    private float slope = 0;
    private int mode = 0;
    private boolean lockedHorizontal = false;
    private boolean lockedVertical = false;
    private float intercept = 0;
    private float rotationAngle = 0;
    private float scaleFactor = 1.0f;
    private float deltaX;
    private float deltaY;
    /**
     * Mode values assigned by updateMode. onTouch tests the scaling modes with the range check 1
     * to 4, so those four numbers must stay contiguous.
     */
    private final int modeBottomRight = 4;
    private final int modeTopLeft = 1;
    private final int modeLeft = 7;
    private final int modeRight = 8;
    private final int modeTop = 6;
    private final int modeBottom = 2;
    private final int modeTopRight = 5;
    private final int modeBottomLeft = 3;


    public DiyItemTouchHandler(DiyItem item, Context context) {
        this.item = item;
    }

    /**
     * Returns true for every event, so the caller sees each event as consumed.
     */
    public boolean onTouch(MotionEvent event) {
        final int pointerCount = event.getPointerCount();
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
            this.touchPoint = new PointF(touchDownX, touchDownY);
            updateCenter();

            {
                // The raw down point is mapped through the item's matrix before the region test,
                // so updateMode compares transformed coordinates with the item's width and height.
                float[] xy = {touchDownX, touchDownY};
                item.getMatrix().mapPoints(xy);
                updateMode(xy[0], xy[1]);
                if (mode >= modeTopLeft && mode <= modeBottomRight) {
                    deltaX = touchPoint.x - center.x;
                    deltaY = touchPoint.y - center.y;

                    lockedVertical = false;
                    lockedHorizontal = false;
                    // A horizontal offset under 1 pixel would give a near-infinite slope, so the
                    // vertical axis is used instead. Example: center (100,100) and touch
                    // (100.5,40) give deltaX 0.5, a vertical lock and baseDistance 60. A dragged
                    // point past the center makes this signed distance negative.
                    if (deltaX > -1 && deltaX < 1) {
                        lockedVertical = true;
                        baseDistance = center.y - touchPoint.y;
                        Logger.e();
                    } else if (deltaY <= -1 || deltaY >= 1) {
                        // line through the center and the touch point
                        slope = (deltaY) / (deltaX);
                        intercept = touchPoint.y - (touchPoint.x * slope);
                        baseDistance = distance(center, touchPoint);
                        Logger.e();
                    } else {
                        lockedHorizontal = true;
                        baseDistance = center.x - touchPoint.x;
                        Logger.e();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // modeRight drags the item. On each move, the offset from the ACTION_DOWN point is
            // added to the item's current left and top, and the right edge comes from the layout
            // width. Nothing moves unless both dx and dy are nonzero.
            if(mode == modeRight) {
                float dx, dy;
                dx = event.getX() - touchDownX;
                dy = event.getY() - touchDownY;
                if(dx != 0 && dy != 0) {
                    int newLeft = (int)(item.getLeft() + dx);
                    int newTop = (int) (item.getTop() + dy);
                    int newRight = newLeft + item.getLayoutParams().width;
                    int newBottom = (int) (item.getBottom() + dy);
                    item.layout(newLeft, newTop, newRight,
                            newBottom);
                }
            } else if (mode >= modeTopLeft && mode <= modeBottomRight) {
                float newDistance;
                float[] moveXY = {event.getX(), event.getY()};
                item.getMatrix().mapPoints(moveXY);
                if (lockedHorizontal) {
                    newDistance = center.x - moveXY[0];
                } else if (lockedVertical) {
                    newDistance = center.y - moveXY[1];
                } else {
                    // project the touch onto the line through the center
                    float slope2 = (-1) / (slope);
                    float intercept2 = moveXY[1] - (slope2 * moveXY[0]);

                    float intersectionX = (intercept2 - intercept) / (slope - slope2);
                    float intersectionY = slope * intersectionX + intercept;
                    newDistance = distance(center,
                            new PointF(intersectionX, intersectionY));
                }

                // Continuing the example: 98.99 / 84.85 gives a scale of about 1.17. The factor
                // replaces the item's scale rather than multiplying it.
                scaleFactor = newDistance / baseDistance;

                // modeTopLeft and modeBottom scale X, while modeBottomRight and modeBottomLeft
                // scale Y.
                if(mode == modeTopLeft) {
                    item.setScaleX(scaleFactor);
                }else if(mode == modeBottom) {
                    item.setScaleX(scaleFactor);
                }else if(mode == modeBottomRight){
                    item.setScaleY(scaleFactor);
                }else if(mode == modeBottomLeft){
                    item.setScaleY(scaleFactor);
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every ACTION_DOWN chooses the mode again, so this value only governs moves that
            // arrive without a new down event.
            mode = modeRight;
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touchDownX = 0;
            touchDownY = 0;
        }
        return true;
    }

    private float distance(PointF center, PointF point) {
        return (float) Math.sqrt((point.x - center.x) * (point.x - center.x) + (point.y - center.y) * (point.y - center.y));
    }

    public void updateCenter() {
        // Maps the item's local bounds (0, 0, width, height) through its matrix to get the center,
        // and replaces touchPoint with its mapped form. touchPoint must already be set, or the
        // field access throws NullPointerException.
        RectF actual = new RectF(0, 0, item.getWidth(), item.getHeight());
        item.getMatrix().mapRect(actual);

        float[] xy = {touchPoint.x, touchPoint.y};
        item.getMatrix().mapPoints(xy);

        this.touchPoint = new PointF(xy[0], xy[1]);
        this.center = new PointF(actual.centerX(), actual.centerY());
    }

    // picks the mode from the region of the item that was touched
    private void updateMode(float xx, float yy) {

        Logger.e(xx + "  " + yy + "  " + item.getWidth() + "  " + item.getHeight());
        // The regions use integer eighths of the width and height, and they are checked in order
        // so the first match wins; anything unmatched falls to modeRight. Example for a 160x160
        // item, where an eighth is 20: (10,10) gives modeTop, (10,150) modeLeft, (150,150)
        // modeTopRight, (50,100) modeTopLeft, and (150,10) modeRight.
        if(xx < item.getWidth()/8 && yy < item.getHeight()/8) {
            mode = modeTop;
        } else if (xx < item.getWidth()/8 && yy > item.getHeight() / 8 * 7){
            mode = modeLeft;
        }else if (xx > item.getWidth()/8 * 7 && yy > item.getHeight() / 8 * 7) {
            mode = modeTopRight;
        }else if (xx < ((item.getWidth()/8) * 6) && yy > (4 *(item.getHeight()/8 )) && yy < (item.getHeight()/8) * 6) {
            mode = modeTopLeft;
        }else if(xx > (((item.getWidth()/8) * 6)) && yy > (((item.getHeight()/8)) * 4) && yy < (((item.getHeight()/8) * 6))) {
            mode = modeBottom;
        }else if(yy < ((item.getHeight()/8) * 6) && xx > ((item.getWidth()/8) * 4) && xx < item.getWidth()/8 * 6){
            mode = modeBottomRight;
        }else if(yy > (((item.getHeight()/8) * 6)) && xx > ((item.getWidth()/8) * 4) && xx < item.getWidth()/8 * 6  )   {
            mode = modeBottomLeft;
        } else {
            mode = modeRight;
        }

        Logger.e(mode);
    }

    private boolean isEnabled() {
        return true;
    }

    /**
     * Applies rotate-gesture deltas to the item. rotationAngle keeps a running sum of the negated
     * deltas, and on each callback that sum is added to the item's current rotation. Example: two
     * deltas of 5 make rotationAngle -5 and then -10, so the item turns by -15 in total.
     */
    class RotateGestureHandler extends RotateDetector.RotateListener {

        private RotateGestureHandler() {}

        @Override
        public void onRotateBegin(RotateDetector detector) {
            super.onRotateBegin(detector);
        }

        @Override
        public boolean onRotate(RotateDetector detector) {
            rotationAngle -= detector.getRotationDegreesDelta();
            item.setRotation(item.getRotation() + rotationAngle);
            return true;
        }

        @Override
        public boolean onRotateEnd(RotateDetector detector) {

            return super.onRotateEnd(detector);
        }
    }

    /**
     * Accepts every pan by returning true and leaves the item unchanged.
     */
    class TapGestureHandler extends PanGestureDetector.PanListenerAdapter {

        private TapGestureHandler() {}

        @Override
        public boolean onPan(PanGestureDetector detector, MotionEvent event) {
            detector.getDelta();
            return true;
        }

    }


    /**
     * Shares scaleFactor with onTouch. Each pinch step multiplies scaleFactor by the detector's
     * factor, clamps it to the range 0.5 to 2.0, and multiplies the item's current X and Y scale
     * by it. Example: starting from 1.0, two steps of 1.1 give scaleFactor 1.1 and then 1.21, and
     * the item's scale becomes 1.1 and then 1.331.
     */
    class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private ScaleGestureHandler() {}

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {

            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {

            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 2.0f));
            item.setScaleX(item.getScaleX() * scaleFactor);
            item.setScaleY(item.getScaleY() * scaleFactor);

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
        }
    }
}
