package com.uc.framework.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the horizontal axis through (centerX, centerY), from fromDegrees to
 * toDegrees, pushed back by depthZ (towards depthZ when reverse, away from it otherwise).
 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depthZ;
    private final boolean reverse;
    private Camera camera;

    public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ,
            boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depthZ = depthZ;
        this.reverse = reverse;
    }

    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = this.fromDegrees + (this.toDegrees - this.fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        this.camera.save();
        if (this.reverse) {
            this.camera.translate(0.0F, 0.0F, this.depthZ * interpolatedTime);
        } else {
            this.camera.translate(0.0F, 0.0F, this.depthZ * (1.0F - interpolatedTime));
        }
        this.camera.rotateX(degrees);
        this.camera.getMatrix(matrix);
        this.camera.restore();
        matrix.preTranslate(-this.centerX, -this.centerY);
        matrix.postTranslate(this.centerX, this.centerY);
    }
}
