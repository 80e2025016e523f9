/*
 * Broadcast receiver for storage mount and removal events: when the window's browse page is the
 * window manager's current window, it pops that page with popWindow(false); with no window
 * manager, or another window on top, it does nothing.
 */
package com.uc.browser.filemanager.app.sdcardmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MediaMountReceiver extends BroadcastReceiver {
    final SdCardWindow window;

    MediaMountReceiver(SdCardWindow sdcardWin) {
        this.window = sdcardWin;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (SdCardWindow.mWindowMgr == null || this.window.getBrowseSession() != SdCardWindow.mWindowMgr.getCurrentWindow()) {
            return;
        }
        SdCardWindow.mWindowMgr.popWindow(false);
    }
}
