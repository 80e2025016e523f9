/*
 * Closes the popup on a downward, mostly vertical fling over the header.
 */
package com.uc.browser.comments;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final NewsCommentsPopup owner;

    SwipeGestureListener(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        double d = motionevent1.getX() - motionevent.getX();
        double d1 = motionevent1.getY() - motionevent.getY();
        // dx 30 and dy 100 give a ratio of 0.3 and close the popup; an upward fling never closes
        // it, and dy 0 gives an infinite or NaN ratio, which does not close it either.
        if (!(d1 < 0.0D) && Math.abs(d / d1) <= 1.0D) {
            owner.destroy();
        }
        return false;
    }
}
