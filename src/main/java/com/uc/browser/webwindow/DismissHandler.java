/*
 * When dismissed, moves the window's web container one step forward in its history, or does
 * nothing if the window has no container.
 */
package com.uc.browser.webwindow;

import com.uc.widget.DismissListener;

final class DismissHandler implements DismissListener
{
    DismissHandler(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void onDismiss()
    {
        if (this.window.webContainer != null)
            this.window.webContainer.goForward();
    }

    private final WebWindow window;
}
