/*
 * Touch listener that records the position of every touch on the window and forwards multi-pointer
 * events on the page's content view. When a finger lifts from that content view under the
 * conditions below, it also shows a hint toast once. A persisted counter gates the hint, so the
 * hint can appear only while that counter is zero or below. The listener always returns false, so
 * the touched view still handles the event.
 */
package com.uc.browser.webwindow;

import android.view.MotionEvent;
import android.view.View;

import com.MelvaLor.model.SettingFlags;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.widget.toast.ToastManager;

final class DoubleTapTipListener implements View.OnTouchListener
{
    DoubleTapTipListener(final WebWindow win)
    {
        this.window = win;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent ev)
    {
        if (ev != null && this.window.webContainer != null)
        {
            WebWindow.recordTouch(this.window, ev.getX(), ev.getY());
            // Only gestures with more than one pointer on the content view are forwarded; single
            // touches are just recorded.
            if ((v == this.window.webContainer.getContentView()) && (ev.getPointerCount() > 1))
                WebWindow.forwardMultiTouch(this.window, ev);
            if (v == this.window.webContainer.getContentView())
            {
                // Action 1 is ACTION_UP. The toast shows only when the page's security level is 1,
                // isBookmarked is false and the counter is still zero or below. Increasing the
                // counter afterwards keeps the toast from showing again.
                if (1 == ev.getAction())
                {
                    if ((this.window.webContainer.getSecurityLevel() == 1)
                        && (!this.window.webContainer.isBookmarked())
                            && (SettingFlags.getCounter("counter_tips_double_tap_to_zoom_in") <= 0))
                    {
                        final ToastManager toastManager = ToastManager.getInstance();
                        ThemeManager.getInstance().refresh();
                        toastManager.showToast(ResourceProvider.getString(284), 0);
                        SettingFlags.increase("counter_tips_double_tap_to_zoom_in");
                    }
                }
            }
        }
        return false;
    }

    private final WebWindow window;
}
