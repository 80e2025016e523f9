package com.uc.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Draws one animation frame by frame inside an AnimatedPanelView, which drives it with a 0 to 1
 * ValueAnimator over getDuration() and redraws the dirty bounds after each update.
 */
public abstract class PanelRenderer {
    private View target;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The bounds the renderer last reported dirty. */
    protected final Rect anchor = new Rect();
    protected final Paint paint = new Paint();

    protected abstract long getDuration();

    /**
     * A null view detaches the renderer, which resets it for its next run.
     */
    public final void setTarget(View view) {
        this.target = view;
        if (view == null) {
            reset();
        }
    }

    public final void draw(Canvas canvas) {
        onDraw(canvas);
    }

    protected void onDraw(Canvas canvas) {
    }

    public final void getDirtyBounds(Rect bounds) {
        getDirtyRect(bounds);
    }

    protected void getDirtyRect(Rect bounds) {
    }

    protected final void resetBounds(Rect bounds) {
        if (bounds != null) {
            bounds.setEmpty();
        }
    }

    protected void reset() {
    }

    public void onAnimationStart(Animator animator) {
    }

    public void onAnimationUpdate(ValueAnimator animator) {
    }

    /**
     * Hides the animation view again once the run is over.
     */
    public void onAnimationEnd(Animator animator) {
        if (this.target instanceof Refreshable) {
            ((Refreshable) this.target).refresh();
        }
    }

    public void onAnimationCancel(Animator animator) {
        onAnimationEnd(animator);
    }

    protected final void postDelayed(Runnable task, long delay) {
        this.handler.postDelayed(task, delay);
    }

    protected final void cancelDelayed(Runnable task) {
        this.handler.removeCallbacks(task);
    }

    /**
     * The value at fraction of keyframe rows {fraction, value} (fractions rising): linear between
     * rows, the first or last value outside them.
     */
    protected static float interpolateKeys(float[][] keys, float fraction) {
        if (fraction <= keys[0][0]) {
            return keys[0][1];
        }
        for (int i = 1; i < keys.length; i++) {
            if (fraction <= keys[i][0]) {
                float[] from = keys[i - 1];
                float[] to = keys[i];
                return from[1] + (to[1] - from[1]) * (fraction - from[0]) / (to[0] - from[0]);
            }
        }
        return keys[keys.length - 1][1];
    }

    /** Sets rect to width x height centred on (centerX, centerY). */
    protected static void layoutRect(Rect rect, float centerX, float centerY, float width, float height) {
        rect.set((int) (centerX - width / 2), (int) (centerY - height / 2), (int) (centerX + width / 2),
                (int) (centerY + height / 2));
    }

    /** dest becomes the union of a and b; an empty one adds nothing. */
    protected static void unionRects(Rect dest, Rect a, Rect b) {
        dest.setEmpty();
        if (!a.isEmpty()) {
            dest.set(a);
        }
        if (!b.isEmpty()) {
            if (dest.isEmpty()) {
                dest.set(b);
            } else {
                dest.union(b);
            }
        }
    }
}
