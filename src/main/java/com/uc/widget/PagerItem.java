package com.uc.widget;

import android.view.MotionEvent;

/**
 * A page of a pager that tells its index and is asked whether the pager may take a touch.
 */
public interface PagerItem {

    int getIndex();

    boolean onTouch(MotionEvent event);
}
