/*
 * Single-method touch callback taking a MotionEvent and returning a boolean.
 */
package com.uc.widget;

import android.view.MotionEvent;

public interface TouchListener {
    
    boolean onTouch(MotionEvent event);
}
