/*
 * Attaches press feedback to views through static helpers, either by dimming alpha, by playing
 * bounce animations from resources, or by doing nothing. Each helper ignores null views, and the
 * target variants listen on one view while acting on a second. Every touch listener returns false,
 * so the view still gets its normal touch handling, including clicks. A View holds only one
 * OnTouchListener, so if two of these helpers are applied to the same view, only the last one
 * stays.
 */
package com.ads.mediation;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import grid.photocollage.piceditor.pro.collagemaker.R;

public class ViewTouchEffects {
    /**
     * On down the view drops to 60% opacity, and on up or cancel it returns to full opacity, so a
     * touch that ends in cancel is restored too.
     */
    public static void setPressAlphaFeedback(View v) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Move
                        // events match no case.
                        case 0:
                            v.setAlpha(0.6f);
                            break;
                        case 1:
                        case 3:
                            v.setAlpha(1.0f);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so click listeners on the view
                    // still fire.
                    return false;
                }
            });
        }
    }

    /**
     * Listens on v but dims target. If either one is null, nothing is attached.
     */
    public static void setPressAlphaFeedbackTarget(View v, final View target) {
        if (v != null && target != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case 0:
                            target.setAlpha(0.6f);
                            break;
                        case 1:
                        case 3:
                            target.setAlpha(1.0f);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Setting a click listener also makes the view clickable, so taps stop at this view and do
     * nothing.
     */
    public static void setNoOpClick(View v) {
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Animations are reloaded from resources on each down, up and cancel. setFillAfter keeps the
     * final transformation after each animation ends, so the view stays in its animated state
     * until the next one starts.
     */
    public static void setBounceAnimation(View v, final Context context) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Animation animation;
                    switch (event.getAction()) {
                        case 0:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_down);
                            animation.setFillAfter(true);
                            v.startAnimation(animation);
                            break;
                        case 1:
                        case 3:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_up);
                            animation.setFillAfter(true);
                            v.startAnimation(animation);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Follows the same pattern as setBounceAnimation, but uses the centered down and up animations
     * and plays them on target rather than on the touched view.
     */
    public static void setBounceAnimationTarget(View v, final View target, final Context context) {
        if (v != null && target != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Animation animation;
                    switch (event.getAction()) {
                        case 0:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_down_center);
                            animation.setFillAfter(true);
                            target.startAnimation(animation);
                            break;
                        case 1:
                        case 3:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_center);
                            animation.setFillAfter(true);
                            target.startAnimation(animation);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Follows the same pattern with the quick pair of animations, played on the touched view.
     */
    public static void setQuickBounceAnimation(View v, final Context context) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    Animation animation;
                    switch (event.getAction()) {
                        case 0:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_down_quick);
                            animation.setFillAfter(true);
                            v.startAnimation(animation);
                            break;
                        case 1:
                        case 3:
                            animation = AnimationUtils.loadAnimation(context, R.anim.bounce_up_quick);
                            animation.setFillAfter(true);
                            v.startAnimation(animation);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Replaces any earlier touch listener with one that reads the action and returns false, so
     * touches pass through unchanged.
     */
    public static void setTouchNoOp(View v) {
        if (v != null) {
            v.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return false;
                }
            });
        }
    }
}
