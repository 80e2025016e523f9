package com.uc.framework;

import android.graphics.Canvas;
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
}
