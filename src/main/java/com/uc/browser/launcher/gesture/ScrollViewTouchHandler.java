/*
 * Input state that feeds the rest of a gesture to the folder panel's scroll view. The scroll view
 * is fetched on entry. Moves are forwarded. An up or cancel is forwarded and then returns to the
 * folder state held by LongPressDragHandlerHolder.
 */
package com.uc.browser.launcher.gesture;

import android.view.MotionEvent;
import android.widget.ScrollView;

import com.uc.browser.launcher.drag.LauncherWindow;

public final class ScrollViewTouchHandler extends BaseState {
    private ScrollView scrollView;

    ScrollViewTouchHandler(byte b) {
        this();
    }

    ScrollViewTouchHandler() {
    }

    @Override
    public final void onStateEntered(LauncherWindow launcher) {
        super.onStateEntered(launcher);
        // Entry reads the folder panel without a null check, so a panel must exist here.
        this.scrollView = launcher.getFolderPanel().getScrollView();
    }

    @Override
    public final void onStateExited(LauncherWindow launcher) {
        super.onStateExited(launcher);
    }

    @Override
    public final boolean onTouchEvent(LauncherWindow launcher, MotionEvent motionEvent) {
        motionEvent.getX();
        motionEvent.getY();
        switch(motionEvent.getAction()) {
            case 1:
            // The state changes only when a scroll view was found; otherwise up and cancel are
            // ignored.
            case 3: {
                if(this.scrollView != null) {
                    this.scrollView.dispatchTouchEvent(motionEvent);
                    launcher.setState(LongPressDragHandlerHolder.INSTANCE);
                }

                break;
            }
            case 2: {
                // A move is forwarded only if the id of the first pointer resolves to an index;
                // findPointerIndex returns -1 when it does not.
                if(motionEvent.findPointerIndex(motionEvent.getPointerId(0)) != -1 && this.scrollView != null) {
                    this.scrollView.dispatchTouchEvent(motionEvent);
                }

                break;
            }
        }

        // Every event is reported handled, and downs are ignored.
        return true;
    }
}
