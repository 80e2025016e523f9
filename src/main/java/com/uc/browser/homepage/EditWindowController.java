package com.uc.browser.homepage;

import android.os.Bundle;
import android.os.Message;

import com.uc.framework.AppEvent;
import com.uc.framework.DefaultWindowListener;
import com.uc.framework.EventDispatcher;
import com.uc.util.Utilities;

/**
 * The controller for the Edit Window.  This class listens for Window events, and will control the Edit Window
 * when it's shown, reloaded, or hidden.
 *
 */
public final class EditWindowController extends DefaultWindowListener implements EditWindowListener
{
    /**
     * The window for edit.
     */
    private EditBookmarkWindow editWindow;
    /**
     * Set when this controller popped the window on an EVENT_TYPE_4 hide, so that only such a
     * window is pushed back on the next show.
     */
    private boolean wasHidden = false;

    /**
     * The constructor. Also registers itself to the event dispatcher.
     */
    public EditWindowController()
    {
        //Register event after all members were initialized.
        EventDispatcher.getInstance().registerObserver(this, EventDispatcher.EVENT_TYPE_4);
    }

    @Override
    public final void handleMessage(final Message msg)
    {
        // The window is created once and reused. Later 1197 messages refresh its arguments before
        // it is pushed again.
        if (msg.what == 1197)
        {
            if (editWindow == null)
            {
                editWindow = new EditBookmarkWindow(mContext, this, (Bundle) msg.obj);
            }
            else
            {
                editWindow.updateArguments((Bundle) msg.obj);
            }
            mWindowMgr.pushWindow(editWindow, true);
        }
        else if ( msg.what == 1198 && editWindow != null )
        {
            editWindow = null;
            mWindowMgr.popWindow(true);
        }
    }


    @Override
    public final void onWindowExitEvent(final boolean byBackKey)
    {
        // Dropping the reference makes the next 1197 message build a new window.
        editWindow = null;
        super.onWindowExitEvent(byBackKey);
    }

    @Override
    public final void dismissWindow()
    {
        if (editWindow != null)
        {
            mDeviceMgr.hideSoftInput(editWindow);
        }
    }

    // Adds an item with the given title and url.
    @Override
    public final boolean addItem(final String title, final String url)
    {
        final Bundle mBundle = new Bundle();
        mBundle.putString("title", title);
        mBundle.putString("url", url);
        mBundle.putInt("id", -1);
        mBundle.putInt("screen_index", -1);
        mDispatcher.sendMessage(1323, 0, 0, mBundle);

        return true;
    }

    @Override
    public final void notify(final AppEvent event)
    {
        // Applies only on SDK 17 and above. A show event re-pushes the window only if it was
        // hidden here; any other case pops it when it is the current window.
        if (Utilities.isSdkAtLeast(17) && event.type == EventDispatcher.EVENT_TYPE_4 )
        {
            boolean show = (Boolean) event.data;
            if (show && editWindow != null && wasHidden)
            {
                wasHidden = false;
                mWindowMgr.pushWindow(editWindow, false);
            }
            else if (mWindowMgr.getCurrentWindow() == editWindow)
            {
                mWindowMgr.popWindow(false);
                wasHidden = true;
            }
        }
    }
}
