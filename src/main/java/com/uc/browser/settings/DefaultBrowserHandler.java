/*
 * Shows or closes the default-browser window in response to dispatcher messages. Messages 1308 and
 * 1309 pass their code to DefaultBrowserWindow.showState, reusing the window if it is already on
 * top or pushing a new one otherwise. Message 1310 pops the window only when it is current, and
 * leaving the window sends 1313.
 */
package com.uc.browser.settings;

import android.os.Message;

import com.uc.framework.DefaultWindowListener;
import com.uc.framework.MessageDispatcher;

public final class DefaultBrowserHandler extends DefaultWindowListener {
    @Override
    public final void handleMessage(Message msg) {
        // A null message, or any code not listed, is ignored.
        if (msg != null) {
            switch (msg.what) {
                case 1308:
                case 1309:
                    if (mWindowMgr.getCurrentWindow() instanceof DefaultBrowserWindow) {
                        ((DefaultBrowserWindow)mWindowMgr.getCurrentWindow()).showState(msg.what);
                        return;
                    }
                    DefaultBrowserWindow defaultBrowserWindow = new DefaultBrowserWindow(mContext, this);
                    defaultBrowserWindow.showState(msg.what);
                    mWindowMgr.pushWindow(defaultBrowserWindow, true);
                    return;
                case 1310:
                    if (mWindowMgr.getCurrentWindow() instanceof DefaultBrowserWindow) {
                        mWindowMgr.popWindow(false);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void onWindowExitEvent(boolean force) {
        super.onWindowExitEvent(force);
        MessageDispatcher messageDispatcher = mDispatcher;
        MessageDispatcher.sendMessage(1313);
    }
}
