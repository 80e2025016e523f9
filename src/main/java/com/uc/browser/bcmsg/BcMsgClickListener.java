/*
 * Routes clicks from the message window's two bottom buttons. The left button opens the window's
 * current link, exits the window, then posts or cancels the status bar notification depending on
 * whether messages remain. The right button exits when no messages remain and otherwise reloads
 * the window with its stored refresh flag.
 */
package com.uc.browser.bcmsg;

import android.view.View;

final class BcMsgClickListener implements View.OnClickListener {

    final BcMsgWindow window;

    BcMsgClickListener(BcMsgWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        if (window.dataSource != null) {
            if (v == window.leftButton) {
                // A null or empty link makes the left button do nothing at all, not even exit.
                if (window.linkUrl != null && window.linkUrl.length() > 0) {
                    if (window.dataSource != null) {
                        window.dataSource.openLink(window.linkUrl);
                    }
                    window.getCallback().onWindowExitEvent(true);
                    if (window.dataSource.getMessageCount() > 0) {
                        window.dataSource.postNotification();
                    } else {
                        window.dataSource.cancelNotification();
                    }
                }
            } else if (v == window.rightButton) {
                if (window.dataSource.getMessageCount() == 0) {
                    window.getCallback().onWindowExitEvent(false);
                } else {
                    window.refresh(window.forceRefresh);
                }
            }
        }
    }
}
