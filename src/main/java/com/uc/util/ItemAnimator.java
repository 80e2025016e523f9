package com.uc.util;

import android.view.animation.Interpolator;

/**
 * A frame-driven int animation from one value to another: the owner calls start, then on each
 * draw valueAt(elapsed(now)) until isFinished.
 */
public class ItemAnimator {
    private long duration;
    private Interpolator interpolator;
    private Object target;
    private int from;
    private int to;
    private long startTime = -1;
    private boolean finished;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    public Object getTarget() {
        return target;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void start() {
        startTime = System.currentTimeMillis();
        finished = false;
    }

    /**
     * The part of the duration passed at now, from 0 to 1; reaching 1 finishes the animation. An
     * animation that was not started counts from now.
     */
    public float elapsed(long now) {
        if (startTime < 0) {
            startTime = now;
        }
        float fraction = duration > 0 ? (float) (now - startTime) / duration : 1.0f;
        if (fraction >= 1.0f) {
            fraction = 1.0f;
            finished = true;
        } else if (fraction < 0.0f) {
            fraction = 0.0f;
        }
        return fraction;
    }

    public int valueAt(float fraction) {
        float f = interpolator != null ? interpolator.getInterpolation(fraction) : fraction;
        return from + Math.round((to - from) * f);
    }

    public boolean isFinished() {
        return finished;
    }
}
