package com.uc.browser;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.BaseMessageHandler;
import com.uc.framework.BaseWindow;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.WindowEventListener;
import com.uc.framework.WindowFactory;

/**
 * Module 41: the window that shows the bookmark list. The bookmark module (39) builds its content
 * and hands the layer over with 1108; this controller shows it in its own window and closes that
 * window when the bookmark module reports its exit with 1109.
 */
public final class WindowFactoryController extends DefaultWindowListener {
    private static final int BOOKMARK_MODULE = 39;

    private final WindowFactory owner;
    private BaseWindow window;

    public WindowFactoryController(WindowFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        handleMessageSync(msg);
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        switch (msg.what) {
            case 1036:
            case 1048:
            case 1507:
                openBookmarks();
                break;
            case 1108:
                if (msg.obj instanceof View) {
                    showContent((View) msg.obj);
                }
                break;
            case 1109:
                if (this.window != null && mWindowMgr.getCurrentWindow() == this.window) {
                    mWindowMgr.popWindow(false);
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * Back and the window's exit go through the bookmark module's own exit, which reports it
     * with 1109.
     */
    @Override
    public final void onWindowExitEvent(boolean animated) {
        ((WindowEventListener) this.owner.getWindow(BOOKMARK_MODULE)).onWindowExitEvent(animated);
    }

    /**
     * Asks the bookmark module to show its root folder (1106 with no position).
     */
    private void openBookmarks() {
        BaseMessageHandler bookmarks = this.owner == null ? null : this.owner.getWindow(BOOKMARK_MODULE);
        if (bookmarks != null) {
            Message message = Message.obtain();
            message.what = 1106;
            bookmarks.handleMessage(message);
        }
    }

    private void showContent(View content) {
        if (this.window == null) {
            this.window = new BaseWindow(mContext, this) {
            };
        }
        if (content.getParent() != this.window.getBaseLayer()) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            this.window.getBaseLayer().removeAllViews();
            this.window.getBaseLayer().addView(content);
        }
        if (mWindowMgr.getCurrentWindow() != this.window) {
            mWindowMgr.pushWindow(this.window, true);
        }
    }
}
