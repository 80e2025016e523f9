package com.uc.browser.picview.gesture;

import android.view.MotionEvent;

/**
 * A drag detector: turns touches into scroll and fling calls on its ScrollListener.
 */
public interface GestureListener {

    void setListener(ScrollListener scrollListener);

    boolean isFlinging();

    boolean onTouchEvent(MotionEvent event);
}
