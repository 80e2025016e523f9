package com.uc.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Watches the touches it is fed for a pinch and tells its listener when the pinch ends.
 */
public final class TouchGestureDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private final ScaleGestureDetector detector;
    private GestureEndListener listener;

    public TouchGestureDetector(Context context) {
        this.detector = new ScaleGestureDetector(context, this);
    }

    public final void setListener(GestureEndListener listener) {
        this.listener = listener;
    }

    public final boolean onTouchEvent(MotionEvent event) {
        return this.detector.onTouchEvent(event);
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector scaleDetector) {
        if (this.listener != null) {
            this.listener.onGestureEnd();
        }
    }
}
