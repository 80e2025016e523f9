/*
 * When run, detaches the window's lastRemovedView from its container and then calls
 * WebWindow.finishRemove, in that order.
 */
package com.uc.browser.webwindow;

final class RemoveBannerTask implements Runnable
{
    RemoveBannerTask(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public final void run()
    {
        this.window.getContainer().removeView(this.window.lastRemovedView);
        WebWindow.finishRemove(this.window);
    }

    private final WebWindow window;
}
