/*
 * Draws a glow drawable whose opacity and width grow while the user pulls past an edge and fade to
 * nothing after release. pull shifts alpha and scale by the pull delta and sets start and target
 * to the same values, so the glow holds still; release sets up a one-second fade to zero. Each
 * draw call interpolates between start and target over duration with a decelerating curve, and
 * steps the state when the animation is done. draw returns true until the state is idle, so a
 * caller can keep redrawing until it returns false. With no drawable, every draw, pull and release
 * leaves the effect idle.
 */
package com.uc.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class EdgeGlowEffect {

    private Drawable drawable = null;

    /**
     * Drawable size at construction; draw multiplies the width by currentScale and uses the height
     * as is.
     */
    private int intrinsicWidth = 0;

    private int intrinsicHeight = 0;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PULL = 1;

    private static final int STATE_RELEASE = 2;

    private static final int STATE_ABSORB = 3;

    private int state = STATE_IDLE;

    private static final float PULL_DISTANCE_ALPHA = 1.1f;

    private static final float PULL_DISTANCE_SCALE = 1.5f;

    private static final float PULL_DELTA_SCALE = 7.0f;

    /**
     * Signed sum of pull deltas since the last release; its sign decides whether a new delta grows
     * or shrinks the glow.
     */
    private float accumulatedDrag = 0.0f;

    private float currentAlpha = 0.f;

    private float currentScale = 0.f;

    private float startAlpha = 0.f;

    private float targetAlpha = 0.f;

    private float startScale = 0.f;

    private float targetScale = 0.f;

    /**
     * Start of the current animation in AnimationUtils time and its length in milliseconds, both
     * read by draw.
     */
    private long startTime;

    private float duration;

    private boolean released = false;

    private Interpolator interpolator = new DecelerateInterpolator();

    public EdgeGlowEffect(Drawable edge) {
        drawable = edge;

        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
    }

    public EdgeGlowEffect() {
        this(null);
    }

    public final boolean draw(Canvas canvas) {
        if (drawable != null) {
            // Fraction of the animation elapsed, capped at 1; with duration 167 and 84 ms gone, t
            // is about 0.5.
            float t = Math.min(
                    (AnimationUtils.currentAnimationTimeMillis() - startTime)
                            / duration, 1);
            final float interp = interpolator.getInterpolation(t);
            currentAlpha = startAlpha + (targetAlpha - startAlpha) * interp;
            currentScale = startScale + (targetScale - startScale) * interp;

            // Counted as finished just below 1 to absorb float rounding; ABSORB then moves to
            // RELEASE, and RELEASE to IDLE on a later frame.
            if (t >= 0.999f) {
                switch (state) {
                case STATE_ABSORB:
                    state = STATE_RELEASE;
                    break;

                case STATE_PULL:
                    if (released) {
                        state = STATE_ABSORB;
                        startTime = AnimationUtils.currentAnimationTimeMillis();
                        duration = 1000;
                        startAlpha = currentAlpha;
                        startScale = currentScale;
                        targetAlpha = 0.f;
                        targetScale = 0.f;
                    }
                    break;

                case STATE_RELEASE:
                    state = STATE_IDLE;
                    break;
                }
            }

            // Alpha is clamped to 0..1 before scaling to 0..255, so 0.4 gives 102.
            final int alpha = (int) (Math.max(0, Math.min(currentAlpha, 1)) * 255);
            drawable.setAlpha(alpha);
            // Only the width scales; a 100-pixel drawable at scale 1.5 is drawn 150 wide and
            // intrinsicHeight tall, at the canvas origin.
            final int width = (int) (intrinsicWidth * currentScale);
            drawable.setBounds(0, 0, width, intrinsicHeight);
            drawable.draw(canvas);
        } else {
            state = STATE_IDLE;
        }

        return state != STATE_IDLE;
    }

    public final void pull(float deltaDistance) {
        if (drawable == null) {
            state = STATE_IDLE;
        } else {
            final long time = AnimationUtils.currentAnimationTimeMillis();
            // A pull arriving while an ABSORB animation is still running is ignored.
            if (state != STATE_ABSORB || time - startTime >= duration) {
                // Entering PULL from any other state restarts the scale at 1 before this delta is
                // added; alpha continues from its current value.
                if (state != STATE_PULL) {
                    currentScale = 1.0f;
                }

                state = STATE_PULL;
                startTime = time;
                duration = 167;
                accumulatedDrag += deltaDistance;

                // The step is negated when the delta points against the accumulated drag, so
                // pulling back shrinks the glow: with accumulatedDrag 0.3, a delta of -0.1 leaves
                // 0.2, abs becomes -0.1, alpha drops by 0.11 and scale by 0.7.
                float abs = Math.abs(deltaDistance);
                if (deltaDistance > 0 && accumulatedDrag < 0) {
                    abs = -abs;
                } else if (deltaDistance < 0 && accumulatedDrag > 0) {
                    abs = -abs;
                }
                // Alpha stays within 0..1 and scale within 0..PULL_DISTANCE_SCALE; from scale 1, a
                // delta of 0.05 adds 0.35 to give 1.35.
                currentAlpha = startAlpha = Math
                        .min(1, Math.max(0, currentAlpha + abs
                                * PULL_DISTANCE_ALPHA));
                currentScale = startScale = Math.min(PULL_DISTANCE_SCALE, Math
                        .max(0, currentScale + abs * PULL_DELTA_SCALE));

                targetAlpha = currentAlpha;
                targetScale = currentScale;
            }
        }
    }

    public final void release() {
        if (drawable == null) {
            state = STATE_IDLE;
        } else {
            // Only an active pull or absorb is released; the fade starts from whatever alpha and
            // scale are showing now.
            if (state == STATE_PULL || state == STATE_ABSORB) {
                accumulatedDrag = 0.0f;
                state = STATE_RELEASE;
                duration = 1000;
                startTime = AnimationUtils.currentAnimationTimeMillis();
                startAlpha = currentAlpha;
                startScale = currentScale;
                targetAlpha = 0.f;
                targetScale = 0.f;
            }
        }
    }

    /**
     * Sets IDLE without touching alpha or scale; the next pull restarts the scale at 1 but keeps
     * the alpha.
     */
    public final void reset() {
        state = STATE_IDLE;
    }

    public final boolean isIdle() {
        return state == STATE_IDLE;
    }

    /**
     * Overrides the drawable's own height for the bounds used in draw.
     */
    public final void setIntrinsicHeight(int height) {
        intrinsicHeight = height;
    }
}
