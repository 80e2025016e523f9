/*
 * Feeds header touches to the popup's gesture detector, and consumes each touch the detector
 * reports as handled.
 */
package com.uc.browser.comments;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchListener implements View.OnTouchListener {
	final NewsCommentsPopup owner;

    PopupTouchListener(NewsCommentsPopup o) {
        owner = o;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return owner.gestureDetector.onTouchEvent(event);
    }
}
