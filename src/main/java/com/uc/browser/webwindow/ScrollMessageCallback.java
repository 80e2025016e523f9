/*
 * Handler callback that scrolls the window's content view by the offset fixed at construction each
 * time a message arrives, whatever the message contains.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Message;

final class ScrollMessageCallback implements Handler.Callback
{
    ScrollMessageCallback(final WebWindow win, final int scrollX, final int scrollY)
    {
        this.window = win;
        this.dx = scrollX;
        this.dy = scrollY;
    }

    @Override
    public final boolean handleMessage(final Message msg)
    {
        this.window.webContainer.getContentView().scrollBy(this.dx, this.dy);
        // Returning true tells the Handler that the message is handled, so the Handler's own
        // handleMessage is not called as well.
        return true;
    }

    private final WebWindow window;
    private final int dx;
    private final int dy;
}
