/*
 * Each touch goes through onTouchEvent into a detector that has this handler as its listener, and
 * each reported gesture end reschedules one task on the web view. Events are ignored while webView
 * is null, and exceptions thrown during handling are swallowed.
 */
package com.uc.browser.webwindow;

import android.content.Context;
import android.view.MotionEvent;

import com.uc.util.GestureEndListener;
import com.uc.util.TouchGestureDetector;

/**
 * Feeds touch events of the web view to a gesture detector and schedules a
 * delayed task when a gesture ends.
 */
public final class TouchGestureHandler implements GestureEndListener {

    private Context context;

    BrowserWebView webView;

    private Runnable resetTask = new LayoutStatsReporter(this);
    
    private TouchGestureDetector gestureDetector;

    /**
     * Holds the web view's scale captured at the latest ACTION_DOWN.
     */
    float downOffset;

    public TouchGestureHandler(Context context, BrowserWebView view) {
        this.context = context;
        this.webView = view;
        this.gestureDetector = new TouchGestureDetector(this.context);
        gestureDetector.setListener(this);
    }

    public final void onTouchEvent(MotionEvent event) {
        try {
            if (event == null || webView == null) {
                return;
            }

            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                downOffset = webView.getScale();
            }

            this.gestureDetector.onTouchEvent(event);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onGestureEnd() {
        if (webView != null && !webView.isDestroyed()) {
            // Removing the pending task first collapses gesture ends that arrive within 200 ms of
            // each other into a single run, 200 ms after the last one.
            webView.removeCallbacks(resetTask);
            webView.postDelayed(resetTask, 200);
        }
    }
}
