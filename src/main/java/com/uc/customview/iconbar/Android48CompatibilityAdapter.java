package com.uc.customview.iconbar;

import android.content.Context;
import android.view.ViewConfiguration;

/**
 * BaseView has no Context of its own: the first host adapter hands one in, and the touch and
 * fling thresholds the views use are read from it once.
 */
public final class Android48CompatibilityAdapter {
    public static Context context;
    public static int touchSlop = 8;
    public static int minFlingVelocity = 50;
    public static int maxFlingVelocity = 8000;

    public static void init(Context context) {
        if (Android48CompatibilityAdapter.context == null && context != null) {
            Android48CompatibilityAdapter.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            ViewConfiguration config = ViewConfiguration.get(context);
            touchSlop = config.getScaledTouchSlop();
            minFlingVelocity = config.getScaledMinimumFlingVelocity();
            maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        }
    }
}
