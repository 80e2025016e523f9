/*
 * DrawableObject that can spin about its center. startRotation() runs a ValueAnimator from 0 to
 * 360, whose listeners write angle on each frame and clear spinning at the end. draw rotates the
 * canvas by angle only while spinning, inside save and restore, so the rotation does not reach
 * later drawing.
 */
package com.uc.browser.homepage.weather.widget;

import android.graphics.Canvas;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import android.animation.ValueAnimator;

public final class RotatingObject extends DrawableObject {
    private static Interpolator linearInterpolator;

    int angle;
    boolean spinning;
    private ValueAnimator animator;
    UpdateCallback callback;

    public RotatingObject(int type) {
        super(type);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();

        if (spinning) {
            int width = getWidth();
            int height = getHeight();
            float cx = width / 2.0F;
            float cy = height / 2.0F;
            canvas.rotate(angle, cx, cy);
        }

        super.draw(canvas);
        canvas.restore();
    }

    public final void startRotation() {
        // A running spin is cancelled first. On Android, cancel also calls onAnimationEnd, which
        // clears spinning as well.
        if (spinning) {
            if (animator != null) {
                animator.cancel();
            }
            spinning = false;
        }

        animator = ValueAnimator.ofInt(0, 360);
        animator.setDuration(600L);

        if (linearInterpolator == null) {
            linearInterpolator = new LinearInterpolator();
        }
        animator.setInterpolator(linearInterpolator);

        // A repeat count of 1 means two runs, so one call gives two full turns over 1200 ms.
        animator.setRepeatCount(1);
        animator.addUpdateListener(new RotationUpdateListener(this));
        animator.addListener(new RotationEndListener(this));
        animator.start();
        spinning = true;
    }

    public final void setCallback(UpdateCallback cb) {
        callback = cb;
    }
}
