/*
 * Touch hook that reports an index and returns a boolean from onTouch for each MotionEvent.
 */
package com.uc.widget;

import android.view.MotionEvent;

public interface TouchInterceptor {

    int getIndex();

    boolean onTouch(MotionEvent motionEvent);
}
