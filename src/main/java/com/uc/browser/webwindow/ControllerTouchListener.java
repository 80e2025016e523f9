/*
 * Passes every touch on the view it is set on to the window's page controller; the controller's
 * result decides whether the event is consumed.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

final class ControllerTouchListener implements View.OnTouchListener
{
    ControllerTouchListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        return this.window.pageController.onTouch(event);
    }

    private final WebWindow window;
}
