/*
 * A LinearLayout that tracks each gesture from its touch down. Once the finger strays more than 16
 * pixels on either axis, it sends its children a cancel event and drops that move. The rest of the
 * gesture then passes through unchanged.
 */
package com.uc.browser.homepage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.browser.webwindow.BrowserWebView;

public final class TouchSlopLayout extends LinearLayout {
    private float downX;
    private float downY;
    private View pressedView;
    private boolean tracking = false;

    public TouchSlopLayout(Context context) {
        super(context);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            case 0:
                this.tracking = true;
                this.downX = x;
                this.downY = y;
                break;
            case 2:
                // once the finger moves past the slop, cancel the children's touch
                if (this.tracking) {
                    int abs = (int) Math.abs(x - this.downX);
                    int abs2 = (int) Math.abs(y - this.downY);
                    // Distances are truncated to whole pixels and checked per axis, so a move of
                    // 16.9 by 10 stays tracked while 17 by 0 cancels.
                    if (abs > 16 || abs2 > 16) {
                        this.tracking = false;
                        // A copy is changed so the original event stays untouched; 3 is
                        // ACTION_CANCEL.
                        MotionEvent obtain = MotionEvent.obtain(motionEvent);
                        obtain.setAction(3);
                        super.dispatchTouchEvent(obtain);
                        if (this.pressedView instanceof BrowserWebView) {
                            BrowserWebView browserWebView = (BrowserWebView) this.pressedView;
                            browserWebView.setDrawHighlight(false);
                            browserWebView.invalidate();
                        }
                        // Returning false drops this move; tracking is now off, so later moves and
                        // the finger-up event pass through unchanged.
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
