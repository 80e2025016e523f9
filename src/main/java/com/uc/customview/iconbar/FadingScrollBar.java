/*
 * Draws a scroll indicator drawable whose position follows a progress value, and can fade it out.
 * fadeOut starts an ObjectAnimator that drives setSliderAlpha from 255 to 0. When that animator
 * ends, visibility is set to 4 and alpha is reset, so the next display starts opaque. show cancels
 * any running fade and makes the bar opaque and visible again. setProgressValues supplies the
 * numbers that onDraw turns into bounds on each frame.
 */
package com.uc.customview.iconbar;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.uc.customview.BaseView;
import android.animation.Animator;
import android.animation.ObjectAnimator;

public final class FadingScrollBar extends BaseView {
    /**
     * 淡隐滚动条
     */

    ObjectAnimator animator;
    private int progressValue;
    private int progressMax;
    /**
     * Stored negated by setProgressValues, so the drawn offset moves opposite to the value passed
     * in.
     */
    private int offset;

    private Drawable drawable;

    /**
     * Draw from left to right.
     */
    private int orientation = 0;

    /**
     * The total length of the scroller, max value is the total length that
     * can be draw.
     */
    private int length;

    /**
     * The width of the drawable to draw.
     */
    private int thickness;
    private int drawOffset;

    /**
     * Alpha value of drawable for fading.
     */
    private int alpha = 255;
    /**
     * Makes the fade start slowly and speed up toward full transparency.
     */
    Interpolator interpolator = new AccelerateInterpolator();

    /**
     * inner animation-------------------------------->
     */
    public final void show() {
        // Cancelling first stops a running fade from later overwriting the alpha reset below.
        cancelAnimator();
        alpha = 255;

        setVisibility((byte) 0);
        callInvalidate();
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public final void fadeOut() {
        cancelAnimator();

        // ObjectAnimator resolves the property name to setSliderAlpha, so that method must stay
        // public and take an int for the fade to run.
        animator = ObjectAnimator.ofInt(this, "SliderAlpha", new int[]{255, 0});
        animator.setDuration(350L);
        animator.setInterpolator(interpolator);
        startAnimator(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Only the animator currently held counts, so the end of an older, replaced animator
        // doesn't hide a bar that show made visible again.
        if (animator == this.animator) {
            this.animator = null;
            setVisibility((byte) 4);
            cancelAnimator();
            // Resetting alpha after hiding means the next show or redraw starts opaque rather than
            // at the faded value 0.
            alpha = 255;
            callInvalidate();
        }
    }

    /**
     * Target of the "SliderAlpha" fade animator.
     */
    public final void setSliderAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public final void setProgressValues(int progress, int max, int offset) {
        this.progressValue = progress;
        this.progressMax = max;
        this.offset = -offset;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (drawable != null) {
            // Nothing is drawn once progress reaches max, so a bar whose max is not above its
            // progress stays blank.
            if (progressValue < progressMax) {
                float ratio = ((float) progressValue / (float) progressMax);
                if (orientation == 0) {
                    length = getWidth();
                    thickness = (int) (ratio * progressValue);
                } else {
                    thickness = getHeight();
                    length = (int) (ratio * progressValue);
                }
                // The offset is scaled by the progress fraction: progress 50 of max 200 with
                // offset 40 (stored as -40) gives a fraction of 0.25 and a drawOffset of -10.
                drawOffset = (int) (((float) progressValue / (float) progressMax) * offset);

                int left, top, right, bottom;
                // Horizontal mode spans from x 0 to length and shifts along y by drawOffset; the
                // other mode shifts along x and runs from the top down to thickness.
                if (orientation == 0) {
                    left = 0;
                    right = length;
                    top = drawOffset;
                    bottom = drawOffset + thickness;
                } else {//vertical
                    left = drawOffset;
                    right = left + length;
                    top = 0;
                    bottom = thickness;
                }
                drawable.setBounds(left, top, right, bottom);
                // Alpha is applied on every draw so the current fade value reaches the drawable.
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
            }
        }
    }

}
