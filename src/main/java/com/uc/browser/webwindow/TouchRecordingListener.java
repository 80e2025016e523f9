/*
 * Records the position of every touch on the window, then returns the page controller's decision
 * on whether the event is consumed.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

final class TouchRecordingListener implements View.OnTouchListener {

    TouchRecordingListener(final WebWindow win) {
        window = win;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent ev) {
        WebWindow.recordTouch(window, ev.getX(), ev.getY());
        return window.pageController.onTouch(ev);
    }

    private final WebWindow window;
}
