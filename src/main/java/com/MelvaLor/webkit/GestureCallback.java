/*
 * Callback interface through which gesture handling reports pinch start, scrolling, delays,
 * flings, touch events and stop, and supplies the looper it runs on.
 */
package com.MelvaLor.webkit;

import android.os.Looper;
import android.view.MotionEvent;

public interface GestureCallback {
    void onPinchStart();

    void onScrollBy(int i, int i2, int i3);

    void onDelay(long j);

    boolean onFling(int i, int i2);

    boolean onTouchEvent(InputDispatcher dispatcher, MotionEvent motionEvent, int i, int i2);

    boolean isScrolling();

    Looper getLooper();

    void onStop();
}
