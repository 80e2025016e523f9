/*
 * Builds a 101-entry position table once, when the class loads, by bisection on a blended cubic
 * curve, and scales a two-piece exponential curve so that its value at 1 is exactly 1. Each
 * instance keeps fling state derived from screen density and the system scroll friction. The
 * constructors set a legacy-scroll flag from the app's target SDK level. abortAnimation moves the
 * current position back to the start position and marks the fling finished.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;

public final class FlingScroller {
    private static float DECELERATION_RATE = (float) (Math.log(0.75) / Math.log(0.9));

    private static float MAX_VELOCITY = 800.0f;

    private static float INFLEXION = 0.4f;
    private static float TENSION = 1.0f - INFLEXION;

    private static final float[] SPLINE_POSITION;

    private static float SPLINE_NORMALIZER;
    private static float SPLINE_SCALE = 8.0f;

    static {
        // Entry i holds the curve value at the parameter t whose blended cubic matches i/100
        // within 1e-5. y_min is not reset between samples, so each search starts from the lower
        // bound left by the previous one.
        SPLINE_POSITION = new float[101];

        float y_min = 0.0f;
        for (int i = 0; i <= 100; i++) {
            float y_max = 1.0f;

            float p = (float) i / 100;
            float search = p;

            float t = (y_max - y_min) / 2.0f + y_min;
            float hp = 3.0f * t * (1.0f - t);
            float d = (1.0f - t) * INFLEXION + t * TENSION;
            float estimate = hp * d + t * t * t;

            while (Math.abs(estimate - search) >= 1e-5) {
                if (estimate > search)
                    y_max = t;
                else
                    y_min = t;
                t = (y_max - y_min) / 2.0f + y_min;
                hp = 3.0f * t * (1.0f - t);
                d = (1.0f - t) * INFLEXION + t * TENSION;
                estimate = hp * d + t * t * t;
            }

            // Stores 3t(1-t) + t³ at the t that was found; the blend d only steers the search.
            SPLINE_POSITION[i] = hp + t * t * t;
        }

        // Pins the last entry to exactly 1, whatever the bisection tolerance left there.
        SPLINE_POSITION[100] = 1.0f;

        // Must be 1 first so that the next call returns the raw curve value at 1. Its reciprocal
        // then makes splineInterpolate(1) return exactly 1.
        SPLINE_NORMALIZER = 1.0f;
        SPLINE_NORMALIZER = 1.0f / splineInterpolate(1.0f);
    }

    private int currX;
    private int currY;
    /**
     * 由滚动摩擦系数计算出的减速度
     */
    private float gravity;
    /**
     * 是否已经结束
     */
    private boolean finished = true;
    private boolean legacyScroll;
    private final float dpi;

    private Interpolator interpolator = null;

    public FlingScroller(Context context) {
        this(context, (byte) 0);
    }

    @SuppressWarnings("unused")
    private FlingScroller(Context context, byte otherThanHONEYCOMB_SDK_VERSION_check) {
        // Legacy scrolling is on when the target SDK is 11 or higher.
        this(context,
                context.getApplicationInfo().targetSdkVersion >= 11);
    }

    private FlingScroller(Context context, boolean legacyScroll) {
        dpi = context.getResources().getDisplayMetrics().density * 160.0f;
        // Deceleration grows with pixel density and with ViewConfiguration's scroll friction; for
        // example, density 2 gives a dpi of 320.
        gravity = dpi * 386.0878f * ViewConfiguration.getScrollFriction();
        this.legacyScroll = legacyScroll;
    }

    public final boolean isFinished() {
        return finished;
    }

    static float splineInterpolate(float t) {

        // Input is stretched by 8. Below 1 the curve is t - (1 - e^-t), above 1 it is an
        // exponential approach, and both branches give 0.36787945 at exactly 1, so the curve is
        // continuous there.
        t = SPLINE_SCALE * t;

        float y = 0.0f;
        float e = 0.0f;

        if (t < 1.0f) {
            y = t - (1.0f - (float) Math.exp(-t));
        } else {
            y = 0.36787945f + 0.63212055f * (1.0f - (float) Math.exp(1.0f - t));
        }

        e = SPLINE_NORMALIZER * y;

        return e;
    }

    public final void abortAnimation() {
        currX = startX;
        currY = startY;
        finished = true;
    }

    private int startX;
    private int startY;
}
