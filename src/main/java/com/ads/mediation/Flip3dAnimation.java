/*
 * Animation that turns a view about its Y or X axis while moving it along the camera's z axis,
 * giving a 3D flip. The angle is interpolated from fromDegrees to toDegrees, and the Camera made
 * in initialize turns the rotation into the Transformation's matrix. The framework must call
 * initialize before applyTransformation, because that is where the camera is created.
 */
package com.ads.mediation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3dAnimation extends Animation {
    public static final int AXIS_Y = 0;
    public static final int AXIS_X = 1;

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    private int axis = AXIS_Y;

    public Flip3dAnimation(float fromDegrees, float toDegrees,
                           float centerX, float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    /**
     * Takes AXIS_Y or AXIS_X; any other value leaves the view unrotated and applies only the depth
     * translation.
     */
    public void setAxis(int axis) {
        this.axis = axis;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear in the interpolated time: for 0 to 90 degrees at time 0.5 this gives 45.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = t.getMatrix();

        camera.save();
        // Without reverse the view starts depth units away and comes back to 0; with reverse it
        // starts at 0 and moves out to depth.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        switch (axis) {
            case AXIS_Y:
                camera.rotateY(degrees);
                break;
            case AXIS_X:
                camera.rotateX(degrees);
                break;
        }
        camera.getMatrix(matrix);
        // restore undoes the save so the next frame starts from a clean camera.
        camera.restore();

        // Moving the pivot to the origin before the camera matrix and back afterwards makes the
        // rotation turn about (centerX, centerY), not the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
